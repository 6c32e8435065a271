// Stand-in for Fresco 0.9.0's NativeMemoryChunk, whose native library exists only for Android
// devices: the same chunk of memory, kept in a Java array so that the image pipeline runs on the JVM.
package com.facebook.imagepipeline.memory;

import java.io.Closeable;

public class NativeMemoryChunk implements Closeable {

    private static long nextPtr = 1;

    private final long mNativePtr;
    private final int mSize;
    private final byte[] mData;
    private boolean mClosed;

    public NativeMemoryChunk(int size) {
        mSize = size;
        mData = new byte[size];
        synchronized (NativeMemoryChunk.class) {
            mNativePtr = nextPtr++;
        }
    }

    public NativeMemoryChunk() {
        mSize = 0;
        mData = new byte[0];
        mNativePtr = 0;
        mClosed = true;
    }

    public synchronized void close() {
        mClosed = true;
    }

    public synchronized boolean isClosed() {
        return mClosed;
    }

    public int getSize() {
        return mSize;
    }

    public synchronized int write(int offset, byte[] src, int srcOffset, int count) {
        int actual = Math.min(Math.max(0, mSize - offset), count);
        System.arraycopy(src, srcOffset, mData, offset, actual);
        return actual;
    }

    public synchronized int read(int offset, byte[] dest, int destOffset, int count) {
        int actual = Math.min(Math.max(0, mSize - offset), count);
        System.arraycopy(mData, offset, dest, destOffset, actual);
        return actual;
    }

    public synchronized byte read(int offset) {
        return mData[offset];
    }

    public void copy(int offset, NativeMemoryChunk other, int otherOffset, int count) {
        // lock the two chunks in a fixed order, as the original does
        NativeMemoryChunk first = mNativePtr < other.mNativePtr ? this : other;
        NativeMemoryChunk second = first == this ? other : this;
        synchronized (first) {
            synchronized (second) {
                int actual = Math.min(Math.min(Math.max(0, mSize - offset), Math.max(0, other.mSize - otherOffset)), count);
                System.arraycopy(mData, offset, other.mData, otherOffset, actual);
            }
        }
    }

    public long getNativePtr() {
        return mNativePtr;
    }
}
