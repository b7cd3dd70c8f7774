// Stand-in for the management node's query builder: equality conditions on an entity, returning entities or selected attributes.
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;
import javax.persistence.metamodel.SingularAttribute;

public class Q {
    private final Class<?> entityClass;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private SingularAttribute[] selected = new SingularAttribute[0];

    private Q(Class<?> entityClass) {
        this.entityClass = entityClass;
    }

    public static Q New(Class<?> entityClass) {
        return new Q(entityClass);
    }

    public Q eq(SingularAttribute attr, Object value) {
        names.add(attr.getName());
        values.add(value);
        return this;
    }

    public Q select(SingularAttribute... attrs) {
        selected = attrs;
        return this;
    }

    public <K> K find() {
        List<K> l = query("e", 1);
        return l.isEmpty() ? null : l.get(0);
    }

    public <K> K findValue() {
        List<K> l = query(selection(), 1);
        return l.isEmpty() ? null : l.get(0);
    }

    public <K> List<K> list() {
        return query("e", null);
    }

    public <K> List<K> listValues() {
        return query(selection(), null);
    }

    private String selection() {
        if (selected.length == 0) {
            throw new IllegalStateException("no attribute selected");
        }
        List<String> s = new ArrayList<>();
        for (SingularAttribute a : selected) {
            s.add("e." + a.getName());
        }
        return String.join(", ", s);
    }

    @SuppressWarnings("unchecked")
    private <K> List<K> query(String selection, Integer max) {
        DatabaseFacadeImpl db = DatabaseFacadeImpl.getGlobal();
        StringBuilder jpql = new StringBuilder("select ").append(selection)
                .append(" from ").append(db.entityName(entityClass)).append(" e");
        for (int i = 0; i < names.size(); i++) {
            jpql.append(i == 0 ? " where " : " and ").append("e.").append(names.get(i))
                    .append(values.get(i) == null ? " is null" : " = :p" + i);
        }
        return db.inTransaction(em -> {
            Query q = em.createQuery(jpql.toString());
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i) != null) {
                    q.setParameter("p" + i, values.get(i));
                }
            }
            if (max != null) {
                q.setMaxResults(max);
            }
            return (List<K>) q.getResultList();
        });
    }
}
