/*
 * Gathers a stream into a WOptional that must end up holding at most one element. Each container
 * comes from WOptional.of(), accumulate fills it, and combine merges partial containers from
 * parallel streams. A second element anywhere, whether met in accumulate or in combine, throws
 * IllegalArgumentException. An empty stream yields the supplier's unfilled container unchanged.
 */
package com.calnolio.app_descriptor._internal;

import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collector;

@EnhancedBySuperJava
public final class SingleObjectCollector<T> implements Collector<T, WOptional<T>, WOptional<T>> {

    @Override
    public Supplier<WOptional<T>> supplier() {
        return WOptional::of;
    }

    @Override
    public BiConsumer<WOptional<T>, T> accumulator() {
        return this::accumulate;
    }

    @Override
    public BinaryOperator<WOptional<T>> combiner() {
        return this::combine;
    }

    @Override
    public Function<WOptional<T>, WOptional<T>> finisher() {
        return Function.identity();
    }

    @Override
    public Set<Characteristics> characteristics() {
        // IDENTITY_FINISH lets the stream return the accumulation container directly, matching the
        // identity finisher.
        return Set.of(Characteristics.IDENTITY_FINISH);
    }

    /**
     * When neither side is present the right one is returned, so two empty halves stay empty; two
     * filled halves mean at least two elements.
     */
    private WOptional<T> combine(WOptional<T> left, WOptional<T> right) {
    	if( !left.isPresent() ) {
    		return right;
        } else if(!right.isPresent()) {
            return left;
        } else {
        	throw new IllegalArgumentException("The parameters did not narrow down the result to 1 element!");
        }
    }

    /**
     * The present-check comes before set, so a second element throws instead of overwriting the
     * first.
     */
    private void accumulate(WOptional<T> container, T obj) {
    	if(container.isPresent()) {
    		throw new IllegalArgumentException("The parameters did not narrow down the result to 1 element!");
    	}
    	container.set(obj);
    }

}
