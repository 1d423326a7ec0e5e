/*
 * Robolectric tests check that Reward's scoring calls raise a total kept under the key
 * "score_of_ap" in the settings content provider, which the tests read back with a query. Each
 * test registers the provider before scoring. assertAdds checks how much each call adds, so calls
 * with random amounts can be tested against a range. The last test installs a provider whose query
 * or update throws, and expects no exception to escape and the total to stay 0.
 */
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
	private final Context context = RuntimeEnvironment.getApplication();

	private Context withProvider() {
		Robolectric.setupContentProvider(SettingsProvider.class, "com.dralatro.archives.settings");
		return context;
	}

	private int total() {
		try (Cursor c = context.getContentResolver().query(Uri.parse("content://com.dralatro.archives.settings/message"), null, "message_score=?", new String[] { "score_of_ap" }, null)) {
			// Column 1 holds the stored value in the provider's cursor. An empty cursor yields 0,
			// so a key that was never written reads as a zero total.
			return c.moveToFirst() ? c.getInt(1) : 0;
		}
	}

	/**
	 * Each of the 30 rounds measures only its own increase, so the total growing across rounds
	 * does not affect the check.
	 */
	private void assertAdds(int low, int high, Runnable job) {
		for (int i = 0; i < 30; i++) {
			int before = total();
			job.run();
			int added = total() - before;
			assertTrue(added >= low && added <= high);
		}
	}

	@Test
	public void pointScoreAndSaveScoreAddToStoredTotal() {
		Reward.pointScore(withProvider(), 3);
		new Reward(context).pointScore(4);
		Reward.saveScore(context);
		// 3 + 4 gives 7, so saveScore must add 2 to reach 9.
		assertEquals(9, total());
	}

	@Test
	public void pointScoreRandomAndTypeScoreAddByAmount() {
		Reward reward = new Reward(withProvider());
		// Adding 10 must land within one of 10. typeScore 1 adds 5 to 7, typeScore 2 adds 3 to 5,
		// and typeScore 3 adds nothing.
		assertAdds(9, 11, () -> Reward.pointScoreRandom(context, 10));
		assertAdds(5, 7, () -> reward.typeScore(1));
		assertAdds(3, 5, () -> reward.typeScore(2));
		assertAdds(0, 0, () -> reward.typeScore(3));
	}

	public static class FailingProvider extends SettingsProvider {
		/**
		 * When false, every update throws while queries work. When true, queries throw while
		 * updates pass through.
		 */
		boolean readsFail;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (readsFail) {
				throw new IllegalStateException();
			}
			return super.query(uri, projection, selection, args, order);
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			if (readsFail) {
				return super.update(uri, values, selection, args);
			}
			throw new IllegalStateException();
		}
	}

	@Test
	public void providerErrorsAreSwallowedAndAwardNothing() {
		// This call runs before this test registers a provider; the final 0 shows none of it
		// reached the new provider.
		Reward.pointScore(context, 3);
		FailingProvider provider = Robolectric.setupContentProvider(FailingProvider.class, "com.dralatro.archives.settings");
		new Reward(context).saveScore();
		provider.readsFail = true;
		Reward.saveScore(context);
		// Reset so that total() can query again.
		provider.readsFail = false;
		assertEquals(0, total());
	}
}
