package com.cyrenex.stub;

/**
 * Backend stand-in (tests only): one area's endpoints. Each class in this package whose name ends
 * in "Routes" and that implements this interface is found and registered by StubServer on its
 * own, so a new area is a new file (e.g. MallOrderRoutes) and nothing else to edit.
 */
public interface Routes {

    void register(Router router);
}
