// Stand-in for the management node's SQL helper: bulk update/delete of an entity by equality conditions, and parameterised JPQL queries.
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.metamodel.SingularAttribute;

public class SQL {
    private Class<?> entityClass;
    private final List<String> whereNames = new ArrayList<>();
    private final List<Object> whereValues = new ArrayList<>();
    private final List<String> setNames = new ArrayList<>();
    private final List<Object> setValues = new ArrayList<>();

    private String jpql;
    private Class<?> returnType;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private Integer limit;

    private SQL() {
    }

    public static SQL New(Class<?> entityClass) {
        SQL s = new SQL();
        s.entityClass = entityClass;
        return s;
    }

    public static SQL New(String jpql, Class<?> returnType) {
        SQL s = new SQL();
        s.jpql = jpql;
        s.returnType = returnType;
        return s;
    }

    public SQL eq(SingularAttribute attr, Object value) {
        whereNames.add(attr.getName());
        whereValues.add(value);
        return this;
    }

    public SQL set(SingularAttribute attr, Object value) {
        setNames.add(attr.getName());
        setValues.add(value);
        return this;
    }

    public int update() {
        StringBuilder s = new StringBuilder("update ").append(DatabaseFacadeImpl.getGlobal().entityName(entityClass)).append(" e set ");
        for (int i = 0; i < setNames.size(); i++) {
            s.append(i == 0 ? "" : ", ").append("e.").append(setNames.get(i)).append(" = :s").append(i);
        }
        return execute(s);
    }

    public int delete() {
        return execute(new StringBuilder("delete from ").append(DatabaseFacadeImpl.getGlobal().entityName(entityClass)).append(" e"));
    }

    private int execute(StringBuilder s) {
        for (int i = 0; i < whereNames.size(); i++) {
            s.append(i == 0 ? " where " : " and ").append("e.").append(whereNames.get(i))
                    .append(whereValues.get(i) == null ? " is null" : " = :w" + i);
        }
        return DatabaseFacadeImpl.getGlobal().inTransaction(em -> {
            Query q = em.createQuery(s.toString());
            for (int i = 0; i < setValues.size(); i++) {
                q.setParameter("s" + i, setValues.get(i));
            }
            for (int i = 0; i < whereValues.size(); i++) {
                if (whereValues.get(i) != null) {
                    q.setParameter("w" + i, whereValues.get(i));
                }
            }
            return q.executeUpdate();
        });
    }

    public SQL param(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public SQL limit(int n) {
        limit = n;
        return this;
    }

    public <K> K find() {
        List<K> l = list();
        return l.isEmpty() ? null : l.get(0);
    }

    @SuppressWarnings("unchecked")
    public <K> List<K> list() {
        return DatabaseFacadeImpl.getGlobal().inTransaction(em -> {
            TypedQuery<?> q = em.createQuery(jpql, returnType);
            params.forEach(q::setParameter);
            if (limit != null) {
                q.setMaxResults(limit);
            }
            return (List<K>) q.getResultList();
        });
    }
}
