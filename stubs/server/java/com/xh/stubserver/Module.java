package com.xh.stubserver;

/**
 * One module's handlers (one file per module under modules/); {@link StubServer} registers all
 * modules it lists.
 */
public interface Module {
    void register(Router router, DataStore store);
}
