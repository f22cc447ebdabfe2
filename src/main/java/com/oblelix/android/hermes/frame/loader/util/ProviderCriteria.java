/*
 * Carries a provider query's selection, selection arguments and sort order as one object, such as
 * the one BasicDataLoader accepts. The constructor stores each value as given, including null, and
 * the getters return those same values, array included.
 */
package com.oblelix.android.hermes.frame.loader.util;

/**
 * Where clause, its parameters and order clause of a provider query.
 */
public class ProviderCriteria {

    private String mWhereClause;

    private String[] mWhereParams;

    private String mOrderClause;

    public ProviderCriteria(String whereClause, String[] whereParams, String orderClause) {
        mWhereClause = whereClause;
        mWhereParams = whereParams;
        mOrderClause = orderClause;
    }

    public String getWhereClause() {
        return mWhereClause;
    }

    public String[] getWhereParams() {
        return mWhereParams;
    }

    public String getOrderClause() {
        return mOrderClause;
    }
}
