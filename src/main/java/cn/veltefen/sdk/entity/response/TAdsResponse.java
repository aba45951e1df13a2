/*
 * Read-only wrapper whose data field holds the game list, null if never filled.
 */
package cn.veltefen.sdk.entity.response;

import java.util.List;

/**
 * The recommended games.
 */
public class TAdsResponse {
    private List<TAdBean> data;

    public List<TAdBean> getData() {
        return data;
    }
}
