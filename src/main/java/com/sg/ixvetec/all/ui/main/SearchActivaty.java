/*
 * Live file search: each edit of the search box that leaves text in it queries the file database
 * on a background task, sorts the hits by where the text appears in the name, and shows them in a
 * list. Tapping a hit toggles that file in the shared FileList.instance selection, and plays a
 * floating icon animation when it is added. The search box, adapter and database handle are fields
 * set in onCreate and read by the task and the comparator.
 */
package com.sg.ixvetec.all.ui.main;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.adapter.file.FileListAdapter;
import com.sg.ixvetec.all.common.database.FileDataBase;
import com.sg.ixvetec.all.common.database.FileModel;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.common.items.Item;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.ui.view.FloatViewManager;
import com.sg.ixvetec.all.ui.view.SelectView;
import com.sg.ixvetec.all.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchActivaty extends AppCompatActivity implements TextWatcher, FileListAdapter.ItemClickListener {

    AppCompatEditText searchBox;
    RecyclerView resultList;
    FileListAdapter resultAdapter;
    /**
     * Set in onCreate; the background task also fills it if it is still null.
     */
    FileDataBase database;

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        // Empty text starts no query and leaves the last results in the list.
        if (searchBox.getText().length() > 0) {
            // The text is copied here so the background thread never reads the view.
            final String text = searchBox.getText().toString();
            // Each edit starts its own task and none is cancelled, so the list shows whichever
            // result set is delivered last.
            new AsyncTask<Void, Void, List<FileModel>>() {
                @Override
                protected List<FileModel> doInBackground(Void... voids) {
                    if (database == null) {
                        database = FileDataBase.getInstance(SearchActivaty.this);
                    }

                    // Two LIKE patterns are passed, a prefix one and a contains one: typing "doc"
                    // gives "doc%" and "%doc%".
                    return database.getFileDao().searchFiles(text + "%", "%" + text + "%");
                }

                @Override
                protected void onPostExecute(List<FileModel> fileModels) {
                    // Sorting, setting and refreshing run on the main thread in onPostExecute.
                    Collections.sort(fileModels, new NameMatchComparator());
                    resultAdapter.setFiles(fileModels);
                    resultAdapter.notifyDataSetChanged();
                    super.onPostExecute(fileModels);
                }
            }.execute();
        }
    }

    /**
     * Orders by where the search text first appears in the name, ignoring case as LIKE does: a
     * match at index 0 sorts before one at 3. It reads the box's text at compare time, not the text
     * that started the query.
     */
    private class NameMatchComparator implements Comparator<FileModel> {
        @Override
        public int compare(FileModel o1, FileModel o2) {
            int position1 = o1.name.toLowerCase().indexOf(String.valueOf(searchBox.getText()).toLowerCase());
            int position2 = o2.name.toLowerCase().indexOf(String.valueOf(searchBox.getText()).toLowerCase());

            // A name without the text gives -1, so it sorts before every match.
            if (position1 > position2) {
                return (1);
            } else if (position1 == position2) {
                return (0);
            } else {
                return (-1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_activaty);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        // Enable the Up button
        ab.setDisplayHomeAsUpEnabled(true);

        searchBox = findViewById(R.id.search_txtBox);
        searchBox.addTextChangedListener(this);

        resultList = findViewById(R.id.recyclerView);
        resultList.setLayoutManager(new LinearLayoutManager(this));

        // Starts empty; setFiles replaces the contents after each query.
        resultAdapter = new FileListAdapter(SearchActivaty.this, new ArrayList<FileModel>());
        resultAdapter.setItemClickListener(this);
        resultList.setAdapter(resultAdapter);

        database = FileDataBase.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        SelectView.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showItemAnimation(View itemView, int itemPosition) {
        // Skipped while a floating view is already showing. itemView is cast to ImageView, so the
        // clicked view must be one; its window position anchors the animation, with start offsets
        // of zero.
        if (!FloatViewManager.isShowing()) {
            int[] location = ViewUtils.getLocationInWindow(itemView);

            float startX = 0;
            float startY = 0;

            FloatViewManager.show(
                    this,
                    location[0],
                    location[1],
                    startX,
                    startY,
                    ((ImageView) itemView).getDrawable()
            );
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The item's id is used as the file path, so the size comes from the file on disk;
        // File.length gives 0 for a missing file.
        Item item = resultAdapter.getItem(position);
        P2pFileInfo fileInfo = new P2pFileInfo();
        fileInfo.name = item.getTitle();
        fileInfo.type = item.getType();
        fileInfo.size = new File(item.getId()).length();
        fileInfo.path = item.getId();

        // Toggle: a file already selected is removed without animation, otherwise it is added and
        // animated.
        if (FileList.instance.contains(fileInfo)) {
            FileList.instance.remove(fileInfo);
        } else {
            FileList.instance.add(fileInfo);
            showItemAnimation(view, position);
        }

        // Redraws every row after the selection change.
        resultAdapter.notifyDataSetChanged();
    }
}
