// Stand-in for OkGo 3.x com.lzy.okgo.model.Progress (not served): bytes done of a transfer.
package com.lzy.okgo.model;

public class Progress {

    public long currentSize;
    public long totalSize;
}
