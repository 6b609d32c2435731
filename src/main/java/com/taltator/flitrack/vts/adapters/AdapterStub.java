/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.taltator.flitrack.vts.adapters;

class AdapterStub {}
