// Stands in for OkGo (com.lzy.okgo.cache.CacheMode), which no registry serves: the one mode the app
// sets.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
