// Stand-in for the QuickBlox SDK: paging (limit, skip) and order of list requests.
package com.quickblox.core.request;

public class QBRequestGetBuilder {
    private int limit = 100;
    private int skip;
    private boolean descending;

    public QBRequestGetBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public QBRequestGetBuilder setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    /** Newest first; only "date_sent" ordering exists here. */
    public QBRequestGetBuilder sortDesc(String field) {
        descending = true;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public int getSkip() {
        return skip;
    }

    public boolean isDescending() {
        return descending;
    }
}
