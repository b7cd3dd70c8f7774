// Stand-in for the management node's database facade.
package org.fenlario.core.db;

import javax.persistence.EntityManagerFactory;

public interface DatabaseFacade {
    <T> T persist(T entity);

    <T> T persistAndRefresh(T entity);

    <T> T updateAndRefresh(T entity);

    void removeByPrimaryKey(Object primaryKey, Class<?> entityClass);

    <T> T findByUuid(String uuid, Class<T> entityClass);

    EntityManagerFactory getEntityManagerFactory();
}
