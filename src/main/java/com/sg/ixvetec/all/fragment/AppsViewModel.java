/*
 * Loads the installed apps once, when the view model is constructed, and publishes them through
 * LiveData. The scan runs on an io thread and emits each app paired with its icon; each emission
 * is appended on the main thread to one list that appsLiveData republishes, so observers get the
 * same list instance each time, one app longer. Completion sets loaded and calls the listener, and
 * setLoadListener calls a late listener at once, so the listener is called whether it is set
 * before or after the scan ends. The count and the all-selected flag held in loading are plain
 * values the fragment sets and observes.
 */
package com.sg.ixvetec.all.fragment;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lw.internalmarkiting.ContextHolder;
import com.lw.internalmarkiting.rx.SimpleObserver;
import com.sg.ixvetec.all.common.database.AppWithIcon;
import com.sg.ixvetec.all.common.database.FileModel;
import com.sg.ixvetec.all.common.database.InstalledAppScanner;
import com.sg.ixvetec.all.util.ApkUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AppsViewModel extends ViewModel {
    /**
     * Changed only on the main thread, because addApp runs after observeOn(mainThread).
     */
    private final List<AppWithIcon> apps = new ArrayList<>();

    private final MutableLiveData<Integer> count = new MutableLiveData<>(0);
    /**
     * Holds whether every loaded app is selected, as set by updateSelectAll; starts false.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<List<AppWithIcon>> appsLiveData = new MutableLiveData<>(apps);
    private AppsLoadListener listener;
    /**
     * Set on completion on the main thread; lets setLoadListener call at once a listener
     * registered after the scan ended.
     */
    private boolean loaded;

    public AppsViewModel() {
        loadApps();
    }

    private void loadApps() {
        Context context = ContextHolder.getContext();
        // Scan in the background, report completion on the main thread
        Observable.<AppWithIcon>create(emitter -> queryApps(context, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<AppWithIcon>() {
                    @Override
                    public void onNext(AppWithIcon app) {
                        addApp(app);
                    }

                    @Override
                    public void onComplete() {
                        // A listener set later is told at once by setLoadListener.
                        loaded = true;
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }
                });
    }

    private void queryApps(Context context, ObservableEmitter<AppWithIcon> emitter) {
        List<FileModel> appInfos = InstalledAppScanner.scanInstalledApps();
        // postValue is needed because this runs on the io thread; the total is posted before any
        // app is emitted.
        count.postValue(appInfos.size());
        // Icons are loaded one by one on the background thread; each app is added to the list on
        // the main thread, where the adapter reads it.
        InstalledAppScanner.scanInstalledApps().stream().map(app -> new AppWithIcon(
                        app,
                        ApkUtils.getApkIcon(context, app.getId())))
                .forEach(emitter::onNext);
        // signals that the scan has finished
        emitter.onComplete();
    }

    private void addApp(AppWithIcon app) {
        apps.add(app);
        // Setting the same list object still notifies observers, because LiveData dispatches on
        // every setValue, not only when the value changes.
        appsLiveData.setValue(apps);
    }


    public LiveData<Integer> getCount() {
        return count;
    }

    public LiveData<List<AppWithIcon>> getApps() {
        return appsLiveData;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public void setLoadListener(AppsLoadListener listener) {
        this.listener = listener;
        // A listener registered before completion is called from onComplete instead.
        if (loaded) {
            listener.onLoaded();
        }
    }

    public void updateCount(int count) {
        this.count.setValue(count);

    }

    public void updateSelectAll(int selectedCount) {
        // E.g. 3 selected of 3 loaded sets true; with no apps loaded, 0 selected also sets true.
        this.loading.setValue(selectedCount == apps.size());
    }

    public interface AppsLoadListener {
        void onLoaded();
    }
}
