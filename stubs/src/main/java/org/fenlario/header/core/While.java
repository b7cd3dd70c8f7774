// Stand-in for the management node's While helper: runs an async step for every item and reports once all are done.
package org.fenlario.header.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;

import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;

public class While<T> {
    private final List<T> items;
    private BiConsumer<T, WhileCompletion> consumer;

    public While(Collection<T> items) {
        this.items = new ArrayList<>(items);
    }

    public While<T> each(BiConsumer<T, WhileCompletion> consumer) {
        this.consumer = consumer;
        return this;
    }

    public void run(WhileDoneCompletion completion) {
        ErrorCodeList errors = new ErrorCodeList();
        AtomicInteger left = new AtomicInteger(items.size());
        AtomicBoolean finished = new AtomicBoolean(false);
        Runnable finish = () -> {
            if (finished.compareAndSet(false, true)) {
                completion.done(errors);
            }
        };
        if (items.isEmpty()) {
            finish.run();
            return;
        }

        for (T item : items) {
            AtomicBoolean itemDone = new AtomicBoolean(false);
            consumer.accept(item, new WhileCompletion() {
                public void done() {
                    if (itemDone.compareAndSet(false, true) && left.decrementAndGet() == 0) {
                        finish.run();
                    }
                }

                public void addError(ErrorCode error) {
                    synchronized (errors) {
                        errors.getCauses().add(error);
                    }
                }

                public void allDone() {
                    finish.run();
                }
            });
        }
    }
}
