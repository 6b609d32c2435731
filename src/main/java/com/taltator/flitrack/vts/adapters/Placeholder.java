/*
 * Empty package-private class with no members or behavior.
 */
package com.taltator.flitrack.vts.adapters;

class Placeholder {}
