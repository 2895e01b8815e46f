package com.altatia.app176177.Mvvm.adapter.PostAdapter;

import dagger.internal.Factory;

public final class PagginPostAdapter_Factory implements Factory<PagginPostAdapter> {
    /**
     * Class initialisation creates the one factory instance lazily and thread-safely.
     */
    private static final class InstanceHolder {
        private static final PagginPostAdapter_Factory INSTANCE = new PagginPostAdapter_Factory();
    }

    @Override // javax.inject.Provider
    public PagginPostAdapter get() {
        return newInstance();
    }

    public static PagginPostAdapter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Every call builds a new adapter.
     */
    public static PagginPostAdapter newInstance() {
        return new PagginPostAdapter();
    }
}
