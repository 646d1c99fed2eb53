/*
 * Builds one grid page of puzzle thumbnails: a caller hands in the page's games through setGames,
 * the adapter draws each one through getThumbnail, and taps or long presses open the game or a
 * stats dialog. The thumbnails sit in a static map that every page shares, filled from the assets
 * on first request. deleteGame only asks for confirmation; its OK button hands the game id to
 * DeleteRecordsListener.
 */
package com.elnelia.puzzle.drag.school;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * One page of the games list: the thumbnails of its games. The pictures' thumbnails are kept by
 * name for the whole process.
 */
public class BitmapCache extends Fragment {
	/**
	 * The map is static, so the pages share it and a thumbnail loaded by one page is reused by the
	 * others.
	 */
	static final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	/**
	 * Starts out as an empty list, so the adapter reports zero items until setGames is called.
	 */
	ArrayList<GameData> games = new ArrayList<GameData>();
	private GameListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView grid = (GridView) inflater.inflate(R.layout.games_page, container, false);
		adapter = new GameListAdapter(this);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(adapter);
		grid.setOnItemLongClickListener(adapter);
		return grid;
	}

	void setGames(ArrayList<GameData> games) {
		this.games = games;
		// Before onCreateView has run there is no adapter yet; the list is kept and read once the
		// grid is built.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Asks to confirm, then deletes the game's records.
	 */
	void deleteGame(long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.tip);
		builder.setMessage(R.string.sure_to_delete_records);
		// Nothing is deleted until OK is pressed; cancel goes to CancelDialogListener.
		builder.setPositiveButton(R.string.ok, new DeleteRecordsListener(this, id));
		builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
		builder.show();
	}

	/**
	 * Reads the file pageWidth/image.dataExtension from the assets. A failed load stores null, and
	 * since null looks like a miss, the next call tries to load again.
	 */
	Bitmap getThumbnail(String image) {
		Bitmap bitmap = bitmaps.get(image);
		if (bitmap == null) {
			bitmap = AssetImageLoader.loadBitmap(getActivity(), PuzzleConfig.pageWidth + "/" + image + "." + PuzzleConfig.dataExtension);
			bitmaps.put(image, bitmap);
		}
		return bitmap;
	}

	/**
	 * Shows the page's thumbnails. A tap opens the game; a long press opens its dialog: its stats,
	 * and the deletion of its records as choice 3.
	 */
	static class GameListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
		final BitmapCache cache;

		GameListAdapter(BitmapCache cache) {
			this.cache = cache;
		}

		@Override
		public int getCount() {
			return cache.games.size();
		}

		@Override
		public GameData getItem(int position) {
			return cache.games.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The grid's item ids are the game ids, not the positions.
			return getItem(position).getGameId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell is reused, so the layout is inflated only for new cells.
			ImageView view = (ImageView) convertView;
			if (view == null) {
				view = (ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.games_item, parent, false);
			}
			view.setImageBitmap(cache.getThumbnail(getItem(position).getImage()));
			return view;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			GameData game = getItem(position);
			Context context = cache.getActivity();
			Intent intent = new Intent(context, GameActivity.class);
			intent.putExtra("extra_game_id", game.getGameId());
			// The level comes from this activity's own "Difficulty" extra and is 0 when that extra
			// is absent.
			intent.putExtra("extra_game_level", cache.getActivity().getIntent().getIntExtra("Difficulty", 0));
			intent.putExtra("extra_game_image", game.getImage());
			context.startActivity(intent);
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			GameData game = getItem(position);
			Context context = cache.getActivity();
			// A date of 0, the value of a game that has never been played, shows as "-".
			String date = game.getDate() == 0 ? "-" : DateFormat.getDateFormat(context).format(new Date(game.getDate()));
			String[] items = {
					context.getString(R.string.stats_date, date),
					context.getString(R.string.stats_time, TimeUtils.formatTime(game.getTime())),
					context.getString(R.string.stats_score, game.getScore()),
					context.getString(R.string.delete_records) };
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setItems(items, new DeleteItemListener(this, position));
			builder.setNegativeButton(R.string.close, new DismissDialogListener(this));
			builder.show();
			// Returning true consumes the long press, so onItemClick does not run for it as well.
			return true;
		}
	}
}
