// Stand-in for the management node's database facade: Hibernate (JPA) on an embedded H2 database; each call runs in its own transaction.
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;

import org.fenlario.tag.SystemTagVO;
import org.hibernate.cfg.Configuration;

public class DatabaseFacadeImpl implements DatabaseFacade {
    // the instance Q, SQL and the system tags work on: the last one built
    private static volatile DatabaseFacadeImpl global;

    private final EntityManagerFactory emf;

    public DatabaseFacadeImpl(String jdbcUrl, List<Class<?>> entityClasses) {
        Configuration cfg = new Configuration()
                .setProperty("hibernate.connection.driver_class", "org.h2.Driver")
                .setProperty("hibernate.connection.url", jdbcUrl)
                .setProperty("hibernate.connection.username", "sa")
                .setProperty("hibernate.connection.password", "")
                .setProperty("hibernate.connection.pool_size", "10")
                .setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
                .setProperty("hibernate.hbm2ddl.auto", "update");
        List<Class<?>> classes = new ArrayList<>(entityClasses);
        if (!classes.contains(SystemTagVO.class)) {
            classes.add(SystemTagVO.class);
        }
        classes.forEach(cfg::addAnnotatedClass);
        emf = cfg.buildSessionFactory();
        global = this;
    }

    public static DatabaseFacadeImpl getGlobal() {
        if (global == null) {
            throw new IllegalStateException("no DatabaseFacadeImpl has been built");
        }
        return global;
    }

    <R> R inTransaction(Function<EntityManager, R> work) {
        EntityManager em = emf.createEntityManager();
        EntityTransaction tx = em.getTransaction();
        try {
            tx.begin();
            R result = work.apply(em);
            tx.commit();
            return result;
        } catch (RuntimeException e) {
            if (tx.isActive()) {
                tx.rollback();
            }
            throw e;
        } finally {
            em.close();
        }
    }

    String entityName(Class<?> entityClass) {
        return emf.getMetamodel().entity(entityClass).getName();
    }

    @Override
    public <T> T persist(T entity) {
        return inTransaction(em -> {
            em.persist(entity);
            return entity;
        });
    }

    @Override
    public <T> T persistAndRefresh(T entity) {
        return inTransaction(em -> {
            em.persist(entity);
            em.flush();
            em.refresh(entity);
            return entity;
        });
    }

    @Override
    public <T> T updateAndRefresh(T entity) {
        return inTransaction(em -> {
            T managed = em.merge(entity);
            em.flush();
            em.refresh(managed);
            return managed;
        });
    }

    @Override
    public void removeByPrimaryKey(Object primaryKey, Class<?> entityClass) {
        inTransaction(em -> {
            Object found = em.find(entityClass, primaryKey);
            if (found != null) {
                em.remove(found);
            }
            return null;
        });
    }

    @Override
    public <T> T findByUuid(String uuid, Class<T> entityClass) {
        return inTransaction(em -> em.find(entityClass, uuid));
    }

    @Override
    public EntityManagerFactory getEntityManagerFactory() {
        return emf;
    }
}
