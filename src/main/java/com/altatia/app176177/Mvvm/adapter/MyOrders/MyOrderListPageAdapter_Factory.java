package com.altatia.app176177.Mvvm.adapter.MyOrders;

import dagger.internal.Factory;

public final class MyOrderListPageAdapter_Factory implements Factory<MyOrderListPageAdapter> {
    /**
     * The single factory is built on the first create() call, and class initialisation makes that
     * thread-safe.
     */
    private static final class InstanceHolder {
        private static final MyOrderListPageAdapter_Factory INSTANCE = new MyOrderListPageAdapter_Factory();
    }

    @Override // javax.inject.Provider
    public MyOrderListPageAdapter get() {
        return newInstance();
    }

    public static MyOrderListPageAdapter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Each call returns a new adapter.
     */
    public static MyOrderListPageAdapter newInstance() {
        return new MyOrderListPageAdapter();
    }
}
