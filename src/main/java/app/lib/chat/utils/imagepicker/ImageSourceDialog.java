package app.lib.chat.utils.imagepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A list of where an image comes from (camera, album) at the bottom of the screen; a tap closes it
 * and tells the listener which row was chosen.
 */
public class ImageSourceDialog extends Dialog {

    public interface OnImageSourceClickListener extends AdapterView.OnItemClickListener {
    }

    public ImageSourceDialog(Context context, int theme, OnImageSourceClickListener listener, List<String> names) {
        super(context, theme);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listener.onItemClick(parent, view, position, id);
        });
        setContentView(list);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
