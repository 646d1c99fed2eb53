/*
 * Shows the games of one difficulty over three pager pages. createContentView builds the pages,
 * runs the games observer once by hand, and then leaves it registered on the games uri so that it
 * runs again on each change. refreshPageTitles cuts gamesData into equal runs and titles the page
 * shown. When the table is empty, the first load fills it from the bundled pictures.
 */
package com.elnelia.puzzle.drag.school;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The puzzles of the chosen difficulty in three pages, with tab, previous and next buttons and the
 * page's title.
 */
public class GamesListActivity extends DataListActivity<BitmapCache, GameData> {
	static final String TAG = GamesListActivity.class.getSimpleName();
	private static final int PAGE_COUNT = 3;
	private static final String[] gameColumns = { "game_id", "image", "date", "time", "score" };

	ViewPager viewPager;
	ArrayList<GameData> gamesData;
	List<ArrayList<GameData>> pageDataLists = new ArrayList<ArrayList<GameData>>();
	List<BitmapCache> mPages = new ArrayList<BitmapCache>();
	int currentPage;
	TextView titleView;
	View previousButton;
	View nextButton;
	private ContentObserver gamesObserver = new GamesDataObserver(this, new Handler());

	@Override
	protected View createContentView(ViewStub stub) {
		stub.setLayoutResource(R.layout.games_list_activity);
		View view = stub.inflate();
		findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
		setActionVisible(false);
		titleView = (TextView) findViewById(R.id.title);
		previousButton = view.findViewById(R.id.previous);
		previousButton.setOnClickListener(new PreviousPageClickListener(this));
		nextButton = view.findViewById(R.id.next);
		nextButton.setOnClickListener(new NextPageClickListener(this));
		view.findViewById(R.id.tab_first).setOnClickListener(new FirstTabClickListener(this));
		view.findViewById(R.id.tab_second).setOnClickListener(new SecondTabClickListener(this));
		view.findViewById(R.id.tab_third).setOnClickListener(new ThirdTabClickListener(this));

		// The pages must exist before the first onChange, which hands them their games.
		for (int index = 0; index < PAGE_COUNT; index++) {
			mPages.add(new BitmapCache());
		}
		// loads the games and hands each page its share
		gamesObserver.onChange(false);
		// With notifyForDescendants false, only changes announced on this exact uri reach the
		// observer.
		getContentResolver().registerContentObserver(DataContract.GamesTable.CONTENT_URI, false, gamesObserver);

		viewPager = (ViewPager) view.findViewById(R.id.view_pager);
		viewPager.setAdapter(new GamesPagerAdapter(getSupportFragmentManager(), mPages));
		TabPageChangeListener pageChangeListener = new TabPageChangeListener(this);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Setting the listener does not report the first page, so page 0 is selected by hand to
		// set up the title and buttons.
		pageChangeListener.onPageSelected(0);
		return view;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops the resolver from calling into this finished activity.
		getContentResolver().unregisterContentObserver(gamesObserver);
	}

	/**
	 * The stored games; when none are stored, every picture the app ships becomes one.
	 */
	ArrayList<GameData> loadGamesData() {
		ArrayList<GameData> games = new ArrayList<GameData>();
		// Sorted by game_id, so the pages follow id order.
		Cursor cursor = getContentResolver().query(DataContract.GamesTable.CONTENT_URI, gameColumns, null, null, "game_id");
		try {
			while (cursor.moveToNext()) {
				games.add(new GameData(cursor));
			}
		} finally {
			cursor.close();
		}
		if (games.isEmpty()) {
			String suffix = "." + PuzzleConfig.dataExtension;
			try {
				// The pictures are listed from the assets folder named by pageHeight. Sorting by
				// name fixes the order, and so the ids.
				String[] names = getAssets().list(String.valueOf(PuzzleConfig.pageHeight));
				Arrays.sort(names);
				for (String name : names) {
					// Ids run from 1 in sorted order. The last suffix.length characters are cut
					// off each name, so a name of the form image plus suffix yields image.
					games.add(new GameData(games.size() + 1, name.substring(0, name.length() - suffix.length())));
				}
			} catch (IOException e) {
				// If the pictures cannot be listed, the list cannot be built, so the IOException
				// is rethrown unchecked.
				throw new IllegalStateException("Pictures cannot be listed", e);
			}
			// The seeded games are handed to RecordStore.replaceAllGames; once stored, later loads
			// read them from the table.
			RecordStore.replaceAllGames(this, games);
		}
		return games;
	}

	/**
	 * Shares gamesData out over the pages, in order, and titles the page shown.
	 */
	void refreshPageTitles() {
		pageDataLists.clear();
		// Rounds up: 10 games give 4 per page, so the pages hold 0-3, 4-7 and 8-9. With 2 games
		// the third page is empty; with none, every page is empty.
		int perPage = (gamesData.size() + PAGE_COUNT - 1) / PAGE_COUNT;
		for (int index = 0; index < PAGE_COUNT; index++) {
			int from = Math.min(index * perPage, gamesData.size());
			int to = Math.min(from + perPage, gamesData.size());
			pageDataLists.add(new ArrayList<GameData>(gamesData.subList(from, to)));
		}
		titleView.setText(getTitleText());
	}

	String getTitleText() {
		// The "Difficulty" extra indexes R.array.difficulties and defaults to 0.
		String difficulty = getResources().getStringArray(R.array.difficulties)[getIntent().getIntExtra("Difficulty", 0)];
		// currentPage counts from 0, so the first page is shown as 1 of 3.
		return getString(R.string.games_list_title, difficulty, currentPage + 1, PAGE_COUNT);
	}

	/**
	 * The menu finished itself when the list opened, so going back opens it again.
	 */
	@Override
	protected void onBackAction() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public void onBackPressed() {
		onBackAction();
	}

	@Override
	protected int getToastMessageRes() {
		// The message shown by the activity's toast.
		return R.string.app_name;
	}
}
