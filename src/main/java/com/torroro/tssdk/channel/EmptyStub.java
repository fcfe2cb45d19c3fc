/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.torroro.tssdk.channel;

class EmptyStub {
}
