/*
 * Declares a queue contract over Collection, adding insertion through add or offer and head access
 * through element, peek, poll or remove.
 */
package cn.quanenex.postil.core;

import java.util.Collection;

public interface Queue<E> extends Collection<E> {

public abstract boolean add(E e);

public abstract E element();

public abstract boolean offer(E e);

public abstract E peek();

public abstract E poll();

public abstract E remove();

}
