/*
 * Reads three string-array resources and builds one Video for each index, shows only the titles in
 * a simple list, and on a tap puts the chosen Video in the static currentVideo before starting
 * VideoActivity and closing itself. The tapped video travels only through that static field; the
 * intent carries no extra.
 */
package com.quavenor.game.hungry_pumpkin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavenor.game.hungry_pumpkin.model.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The video list. Tapping a video makes it currentVideo, which the video screens play.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * The video that VideoActivity and VideoFullscreenActivity show; null when there is none.
     */
    public static Video currentVideo = null;

    private final List<Video> videos = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // the three arrays hold one video for each index
        String[] titles = getResources().getStringArray(R.array.video_titles);
        String[] contents = getResources().getStringArray(R.array.video_contents);
        String[] urls = getResources().getStringArray(R.array.video_urls);
        // The count comes from titles alone, so contents and urls need at least as many entries or
        // the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titles.length; i++) {
            videos.add(new Video(titles[i], contents[i], urls[i]));
        }

        ListView videoList = findViewById(R.id.lvVideos);
        // The adapter is built from the same titles array, so row i shows titles[i] and matches
        // videos.get(i).
        videoList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        videoList.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes videos directly because the rows and the list share one order.
        currentVideo = videos.get(position);
        Intent intent = new Intent(this, VideoActivity.class);
        startActivity(intent);
        // finish() removes the list from the back stack, so reaching the list again makes a new
        // MainActivity that rebuilds fresh Video objects with position 0.
        finish();
    }
}
