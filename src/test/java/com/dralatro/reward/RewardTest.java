package com.dralatro.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import com.dralatro.archives.SettingsProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {
	private static final Uri URI = Uri.parse("content://com.dralatro.archives.settings/message");
	private final Context context = RuntimeEnvironment.getApplication();

	private Context withProvider() {
		Robolectric.setupContentProvider(SettingsProvider.class, "com.dralatro.archives.settings");
		return context;
	}

	private int total() {
		try (Cursor c = context.getContentResolver().query(URI, null, "message_score=?", new String[] { "score_of_ap" }, null)) {
			return c.moveToFirst() ? c.getInt(1) : 0;
		}
	}

	private void assertAdds(int low, int high, Runnable job) {
		for (int i = 0; i < 30; i++) {
			int before = total();
			job.run();
			int added = total() - before;
			assertTrue(added >= low && added <= high);
		}
	}

	@Test
	public void pointScoreAddsToStoredTotal() {
		Reward.pointScore(withProvider(), 3);
		new Reward(context).pointScore(4);
		assertEquals(7, total());
	}

	@Test
	public void pointScoreRandomAddsOneMoreOrLess() {
		withProvider();
		assertAdds(5, 7, () -> Reward.pointScoreRandom(context, 6));
	}

	@Test
	public void typeScoreAddsByType() {
		Reward reward = new Reward(withProvider());
		assertAdds(5, 7, () -> reward.typeScore(1));
		assertAdds(3, 5, () -> reward.typeScore(2));
		assertAdds(0, 0, () -> reward.typeScore(3));
	}

	@Test
	public void saveScoreAddsTwo() {
		Reward.saveScore(withProvider());
		assertEquals(2, total());
	}

	public static class FailingProvider extends SettingsProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			throw new IllegalStateException();
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			throw new IllegalStateException();
		}
	}

	@Test
	public void providerErrorsAreSwallowed() {
		Reward.pointScore(context, 3);
		Robolectric.setupContentProvider(FailingProvider.class, "com.dralatro.archives.settings");
		new Reward(context).saveScore();
	}
}
