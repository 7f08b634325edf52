/*
 * The stub server's endpoints for the jobs of part P7 (paths and parameters as the net/*.java
 * Retrofit interfaces give them). Part of the stand-in for the app's backend.
 */
package com.example.stubserver;

class P7Routes {

    static void register(StubServer server) {
    }
}
