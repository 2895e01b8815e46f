package com.altatia.app176177.Mvvm.adapter.ProductPaggingAdapter;

import dagger.internal.Factory;

public final class PagginProductAdapter_Factory implements Factory<PagginProductAdapter> {
    /**
     * The holder defers creating the single factory until create() is first called.
     */
    private static final class InstanceHolder {
        private static final PagginProductAdapter_Factory INSTANCE = new PagginProductAdapter_Factory();
    }

    @Override // javax.inject.Provider
    public PagginProductAdapter get() {
        return newInstance();
    }

    public static PagginProductAdapter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * No instance is reused; each call constructs a new adapter.
     */
    public static PagginProductAdapter newInstance() {
        return new PagginProductAdapter();
    }
}
