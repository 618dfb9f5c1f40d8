// Stand-in for Aurora IMUI's cn.jiguang.imui.messages.MsgListAdapter (not served).
// Index 0 is the newest message (MessageList lays it out at the bottom). Each item's getType()
// picks the holder: a custom type, else a type set in HoldersConfig; other types get an empty row.
package cn.jiguang.imui.messages;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IMessage.MessageType;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int NO_HOLDER = -1;

    private final HoldersConfig holders;
    private final ImageLoader imageLoader;
    private final SparseArray<CustomMsgConfig> customTypes = new SparseArray<>();
    private final List<MESSAGE> items = new ArrayList<>();
    private MessageListStyle style = new MessageListStyle();
    private RecyclerView recyclerView;
    private OnMsgClickListener<MESSAGE> msgClickListener;
    private OnMsgLongClickListener<MESSAGE> msgLongClickListener;
    private OnAvatarClickListener<MESSAGE> avatarClickListener;

    /**
     * senderId is ignored in this stub, while the library's adapter keeps it as the current user's
     * id.
     */
    public MsgListAdapter(String senderId, HoldersConfig holders, ImageLoader imageLoader) {
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    public interface OnMsgClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMsgLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(View view, MESSAGE message);
    }

    public interface OnAvatarClickListener<MESSAGE extends IMessage> {
        void onAvatarClick(MESSAGE message);
    }

    /** A holder that takes the list's style before each bind. */
    public interface DefaultMessageViewHolder {
        void applyStyle(MessageListStyle style);
    }

    /** The holder class and layout of each built-in message type. */
    public static class HoldersConfig {
        /**
         * In this stub the map starts empty, so a built-in type gets a holder only after its
         * setter is called; the library's HoldersConfig instead starts with default holders and
         * layouts for the built-in types.
         */
        final SparseArray<CustomMsgConfig> configs = new SparseArray<>();

        private void set(MessageType type, boolean isSender,
                         Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
            configs.put(type.ordinal(), new CustomMsgConfig(type.ordinal(), layout, isSender, holder));
        }

        public void setSenderTxtMsg(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
            set(MessageType.SEND_TEXT, true, holder, layout);
        }

        public void setReceiverTxtMsg(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
            set(MessageType.RECEIVE_TEXT, false, holder, layout);
        }

        public void setSendPhotoMsg(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
            set(MessageType.SEND_IMAGE, true, holder, layout);
        }

        public void setReceivePhotoMsg(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
            set(MessageType.RECEIVE_IMAGE, false, holder, layout);
        }

        public void setSenderVoiceMsg(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
            set(MessageType.SEND_VOICE, true, holder, layout);
        }

        public void setReceiverVoiceMsg(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
            set(MessageType.RECEIVE_VOICE, false, holder, layout);
        }
    }

    public void addCustomMsgType(int viewType, CustomMsgConfig config) {
        customTypes.put(viewType, config);
    }

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        msgClickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener<MESSAGE> listener) {
        msgLongClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> listener) {
        avatarClickListener = listener;
    }

    void setStyle(MessageListStyle style) {
        this.style = style;
    }

    /** Adds the newest message; with scroll, the list moves to it. */
    public void addToStart(MESSAGE message, boolean scroll) {
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll && recyclerView != null) recyclerView.scrollToPosition(0);
    }

    /** Adds older messages after the ones shown. */
    public void addToEnd(List<MESSAGE> messages) {
        int start = items.size();
        items.addAll(messages);
        notifyItemRangeInserted(start, messages.size());
    }

    /** Redraws the shown message with the same message id. */
    public void updateMessage(MESSAGE message) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMsgId().equals(message.getMsgId())) {
                items.set(i, message);
                notifyItemChanged(i);
                return;
            }
        }
    }

    private CustomMsgConfig config(int type) {
        CustomMsgConfig config = customTypes.get(type);
        return config != null ? config : holders.configs.get(type);
    }

    @Override
    public int getItemViewType(int position) {
        int type = items.get(position).getType();
        return config(type) != null ? type : NO_HOLDER;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CustomMsgConfig config = config(viewType);
        if (config == null) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(config.resourceId, parent, false);
        try {
            return config.clazz.getConstructor(View.class, boolean.class).newInstance(view, config.isSender);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof BaseMessageViewHolder)) return;
        BaseMessageViewHolder<MESSAGE> h = (BaseMessageViewHolder<MESSAGE>) holder;
        h.mPosition = position;
        h.mImageLoader = imageLoader;
        h.mMsgClickListener = msgClickListener;
        h.mMsgLongClickListener = msgLongClickListener;
        h.mAvatarClickListener = avatarClickListener;
        if (h instanceof DefaultMessageViewHolder) ((DefaultMessageViewHolder) h).applyStyle(style);
        h.onBind(items.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
