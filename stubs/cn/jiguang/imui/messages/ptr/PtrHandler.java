// Stand-in for Aurora IMUI's cn.jiguang.imui.messages.ptr.PtrHandler (not served).
package cn.jiguang.imui.messages.ptr;

public interface PtrHandler {
    void onRefreshBegin(PullToRefreshLayout refreshLayout);
}
