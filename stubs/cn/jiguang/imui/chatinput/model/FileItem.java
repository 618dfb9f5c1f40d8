// Stand-in for Aurora IMUI's cn.jiguang.imui.chatinput.model.FileItem (not served): a picked file.
// Type only: this input view has no file picker, so onSendFiles is never called.
package cn.jiguang.imui.chatinput.model;

public class FileItem {
}
