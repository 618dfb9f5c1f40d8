/*
 * A single shared dialog fragment shows an update prompt with a version line, a change log list
 * and action buttons. Callers store the version, change log, force flag, ignore flag and callback
 * through setters before showing it. When the view is created, onCreateView inflates the layout,
 * binds the views and fills them from those fields. Tapping update swaps the buttons for a
 * progress panel and notifies the callback, after which progress is pushed in through
 * updateProgress. View fields are cleared in onDestroyView, so they are non-null only while a view
 * exists.
 */
package app.dialog.edit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import app.common.R2;
import app.common.adapter.TextAdapter;

import app.util.ToastHelper;

import java.util.List;
import java.util.Locale;

public class UpdateDialog extends DialogFragment implements View.OnClickListener {
    public AppCompatTextView versionText;
    public TextAdapter adapter;
    public RecyclerView recyclerView;

    public AppCompatTextView ignoreText;
    public AppCompatTextView updateText;

    public RoundCornerProgressBar progressBar;
    public ViewGroup rootLayout;
    public AppCompatTextView progressText;

    public AppCompatTextView cancelText;

    public UpdateCallback callback;
    public boolean forceUpdate;
    public List<String> changeLog;
    public String  version;
    public String ignoreFlag;

    /**
     * The one shared instance is reused, so values set through the setters stay in place between
     * shows unless they are set again.
     */
    public static final UpdateDialog INSTANCE = new UpdateDialog();

    public static UpdateDialog getInstance(){
        return INSTANCE;
    }

    /**
     * Runs from bindViews during onCreateView, when getDialog() already returns the dialog that
     * DialogFragment created.
     */
    private void configureDialog() {
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Swallow the back key so the dialog cannot be closed with it
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes the back key; other keys return false and keep their
                // normal handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    /**
     * Only stores the values; they reach the views when refreshContent runs in onCreateView, so
     * call this before showing, or use updateStatus on a dialog already shown.
     */
    public void setUpdateInfo(boolean forceUpdate,List<String> changeLog){
        this.forceUpdate = forceUpdate;
        this.changeLog = changeLog;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Each view is looked up by ID in the inflated layout, and this fragment handles clicks for
     * the ignore, update and cancel buttons.
     */
    private void bindViews(View rootView) {
        versionText = rootView.findViewById(R2.id.atv_version);

        recyclerView = rootView.findViewById(R2.id.update_recyclerView);

        ignoreText = rootView.findViewById(R2.id.atv_ignore);
        updateText = rootView.findViewById(R2.id.atv_update);

        progressBar = rootView.findViewById(R2.id.progressBar);

        rootLayout = rootView.findViewById(R2.id.ll_root);

        progressText = rootView.findViewById(R2.id.atv_progress);

        cancelText = rootView.findViewById(R2.id.atv_cancel);

        // 初始化列表
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 设置监听
        ignoreText.setOnClickListener(this);
        updateText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        // A new adapter is made on each view creation because onDestroyView sets the field to
        // null.
        adapter = new TextAdapter();
        recyclerView.setAdapter(adapter);

        // These two calls come last because they use the views bound above.
        configureDialog();
        refreshContent();
    }

    private void refreshContent() {
        versionText.setText(String.format(Locale.CHINA,"发现新版本:%s",version));
        updateText.setText(forceUpdate? "立即更新" : "确定");
        adapter.setData(changeLog);

        // A "Y" flag hides the ignore button
        if ("Y".equals(ignoreFlag)){
            ignoreText.setVisibility(View.GONE);
        }else{
            ignoreText.setVisibility(View.VISIBLE);
        }

        // The 0–100 scale matches the percent text written by updateProgress.
        progressBar.setMax(100f);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R2.id.atv_ignore){
            dismiss();
        }else if(id == R2.id.atv_update){
            // When offline, no download starts: a toast is shown, the dialog closes and the
            // wireless settings screen opens.
            if (NetworkUtils.isAvailable(getContext())){
                setDownloading(true);
            }else{
                ToastHelper.getInstance().show(getContext(),"网络断开连接!");
                dismiss();
                NetworkUtils.openWirelessSettings(getContext());
            }

        }else if(id == R2.id.atv_cancel){
            // The dialog is dismissed before the callback is told to cancel.
            dismiss();
            if (callback != null){
                callback.cancel();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R2.style.LoadingDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R2.layout.layout_update, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Clearing the view fields lets updateProgress see, through its null check, that no view is
     * shown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        versionText = null;
        adapter = null;
        recyclerView = null;
        ignoreText = null;
        updateText = null;
        progressBar = null;
        rootLayout = null;
        progressText = null;
        cancelText = null;
    }

    /**
     * Hides the ignore and update buttons and shows the progress panel (rootLayout), whose
     * visibility updateStatus later reads to tell whether a download is under way.
     */
    private void setDownloading(boolean isDownloading){
        ignoreText.setVisibility(isDownloading?View.GONE : View.VISIBLE);
        updateText.setVisibility(isDownloading? View.GONE : View.VISIBLE);

        rootLayout.setVisibility(isDownloading?  View.VISIBLE : View.GONE);

        // The cancel button follows the same "Y" rule as the ignore button in refreshContent.
        if ("Y".equals(ignoreFlag)){
            cancelText.setVisibility(View.GONE);
        }else{
            cancelText.setVisibility(View.VISIBLE);
        }

        if (callback != null){
            callback.onStartDownload();
        }
    }

    public void setIgnoreFlag(String ignoreFlag) {
        this.ignoreFlag = ignoreFlag;
    }

    /**
     * Does nothing while no view is shown (before onCreateView or after onDestroyView). The cast
     * truncates, so 42.7 shows as "42 %".
     */
    public void updateProgress(float progress){
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
        progressText.setText(String.format(Locale.CHINA,"%d %%",(int) progress));
    }

    /**
     * Needs bound views, as it does not check them for null; if the progress panel is visible, the
     * callback's onStartDownload is called again.
     */
    public void updateStatus(boolean forceUpdate, List<String> changeLog){
        updateText.setText(forceUpdate? "立即更新" : "确定");
        adapter.setData(changeLog);
        if (rootLayout.getVisibility() == View.VISIBLE && callback != null){
            callback.onStartDownload();
        }
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    public interface UpdateCallback {
        void onStartDownload();
        void cancel();
    }
}
