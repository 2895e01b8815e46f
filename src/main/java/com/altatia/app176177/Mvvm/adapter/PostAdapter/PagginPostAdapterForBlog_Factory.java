package com.altatia.app176177.Mvvm.adapter.PostAdapter;

import dagger.internal.Factory;

public final class PagginPostAdapterForBlog_Factory implements Factory<PagginPostAdapterForBlog> {
    /**
     * The shared factory is created lazily when create() first touches this holder.
     */
    private static final class InstanceHolder {
        private static final PagginPostAdapterForBlog_Factory INSTANCE = new PagginPostAdapterForBlog_Factory();
    }

    @Override // javax.inject.Provider
    public PagginPostAdapterForBlog get() {
        return newInstance();
    }

    public static PagginPostAdapterForBlog_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns a fresh adapter each time, never a shared one.
     */
    public static PagginPostAdapterForBlog newInstance() {
        return new PagginPostAdapterForBlog();
    }
}
