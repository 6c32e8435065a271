/*
 * Declares a package-private class with no members or behaviour.
 */
package com.dorvatro.view;

class EmptyView {
}
