package com.alrevex.qa;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.alrevex.qa.data.GameData;
import com.alrevex.qa.data.Question;
import com.alrevex.qa.dialog.SubjectResultDialogUtil;
import com.alrevex.qa.host.Host;
import com.alrevex.qa.util.GameConfig;

import java.util.function.BooleanSupplier;

/** A player's hands on the game screen: taps at the 480x800 design coordinates, and waiting. */
public class Play {

	/**
	 * 30 seconds of wall-clock time.
	 */
	static final long TIMEOUT = 30000;

	public static void tap(QaActivity game, float x, float y) {
		GameView view = (GameView) game.findViewById(100);
		long now = SystemClock.uptimeMillis();
		// Down and up at the same point, 50 ms apart, so the game sees a tap and not a drag.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Lets the game run until the condition holds; fails the test after TIMEOUT. */
	static void until(BooleanSupplier condition) {
		// Measured by the wall clock; each pass lets the game run 20 ms.
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the game did not get there in time");
			}
			Host.run(20);
		}
	}

	/** The question on screen takes an answer: its timer has run a frame, its picture, if any, is gone. */
	static boolean answerable() {
		// read once: the drawing thread clears it while it deals the next question
		Question question = GameData.currentQuestion;
		// remainTime strictly between 0 and answerTime means the timer has run at least one frame
		// and has not run out. Type 1 questions take answers after frame 1, others after frame
		// 101, once the picture is gone.
		return question != null && GameView.drawMain && !GameData.finishCurrentQuestion && GameData.answerIndex == -1
				&& GameData.remainTime > 0 && GameData.remainTime < GameConfig.answerTime
				&& GameView.num_question > (question.type == 1 ? 1 : 101);
	}

	static int rightAnswer() {
		for (int i = 0; i < GameData.currentQuestion.answers.size(); i++) {
			if (GameData.currentQuestion.answers.get(i).is_correct == 1) {
				return i;
			}
		}
		// A question with no answer marked correct can't be played.
		throw new AssertionError("no right answer");
	}

	/** Waits for the question and taps its right answer, or a wrong one. */
	static void answer(QaActivity game, boolean right) {
		until(Play::answerable);
		// the next question may be in the middle of being dealt: let its first frames pass
		Host.run(100);
		until(Play::answerable);
		// The wrong answer is the next index, wrapping at 4; a right answer of 3 gives 0.
		int index = right ? rightAnswer() : (rightAnswer() + 1) % 4;
		// Answer rows are 72 pixels apart from y 476; index 2 is tapped at y 620.
		tap(game, 250, 476 + 72 * index);
	}

	/** From the menu: the crossing's story, skipped bubble by bubble, then the subject roll. */
	static void startCrossing(QaActivity game) {
		game.findViewById(R.id.pic1).performClick();
		// Taps until the story is over.
		while (GameView.drawScene) {
			Host.run(100);
			tap(game, 240, 400);
		}
	}

	/** Stops the roll and waits for the rolled subject's first question. */
	static void roll(QaActivity game) {
		until(() -> GameView.drawSubject);
		tap(game, 240, 400);
		until(() -> GameView.drawMain);
	}

	/** Plays a whole crossing with the given number of right answers, up to its result table. */
	static void crossing(QaActivity game, int right) {
		for (int s = 0; s < GameConfig.totalSubject; s++) {
			roll(game);
			for (int q = 0; q < GameConfig.questionNum; q++) {
				// The first `right` answers of the whole crossing are right, and the rest are
				// wrong.
				answer(game, right-- > 0);
				until(() -> GameData.finishCurrentQuestion);
			}
			// The last subject shows no subject result; the crossing result comes next.
			if (s < GameConfig.totalSubject - 1) {
				until(() -> SubjectResultDialogUtil.times == 1);
				SubjectResultDialogUtil.subjectResultDialog.findViewById(R.id.button).performClick();
			}
		}
		// Waits for drawResult and more than totalSubject * 6 + 10 frames; with 4 subjects that is
		// more than 34.
		until(() -> GameView.drawResult && GameView.num_draw > GameConfig.totalSubject * 6 + 10);
	}
}
