/*
 * Plays single questions of a crossing through Play and checks the rules around them: the subject
 * result's grade, the expert prop, a picture question shown before it takes answers, and pausing,
 * backgrounding and the back key. Play.startCrossing and Play.roll bring each test to the first
 * question of a rolled subject, and Host.stop runs after each test.
 */
package com.alrevex.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.alrevex.qa.data.GameData;
import com.alrevex.qa.data.Question;
import com.alrevex.qa.dialog.SubjectResultDialogUtil;
import com.alrevex.qa.host.GameSurface;
import com.alrevex.qa.host.Host;
import com.alrevex.qa.util.GameConfig;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.alrevex.qa.host.GameRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestionTest {

	@After
	public void stop() {
		Host.stop();
	}

	@Test
	public void theSubjectResultGradesByRightAnswersAndTime() {
		QaActivity game = Host.startToMenu();
		Play.startCrossing(game);
		Play.roll(game);
		for (int q = 0; q < GameConfig.questionNum; q++) {
			// Only the first of the questionNum answers is wrong, which the dialog grades B+.
			Play.answer(game, q > 0);
			Play.until(() -> GameData.finishCurrentQuestion);
		}
		Play.until(() -> SubjectResultDialogUtil.times == 1);
		assertEquals("B+", grade());

		// The result button leads on to the next subject's roll; calling showSubjectResultDialog
		// again with counts and times set by hand checks two more grades without playing.
		SubjectResultDialogUtil.subjectResultDialog.findViewById(R.id.button).performClick();
		assertTrue(GameView.drawSubject);
		GameData.correctNum = 3;
		GameData.useTime = 50;
		SubjectResultDialogUtil.showSubjectResultDialog();
		assertEquals("C-", grade());
		GameData.correctNum = 0;
		GameData.useTime = 30;
		SubjectResultDialogUtil.showSubjectResultDialog();
		assertEquals("F", grade());
	}

	private static String grade() {
		return ((TextView) SubjectResultDialogUtil.subjectResultDialog.findViewById(R.id.scoreString)).getText().toString();
	}

	@Test
	public void theExpertSpendsAChargeAndAnswersRightOnce() {
		QaActivity game = Host.startToMenu();
		GameData.addCoin(10);
		// Goods 0 bought with the 10 coins returns 10001 and supplies the expert charge that the
		// tap at (140, 396) spends.
		assertEquals("10001", GameData.buyGoods(0));
		Play.startCrossing(game);
		Play.roll(game);
		Play.until(Play::answerable);

		Play.tap(game, 140, 396);

		assertEquals(0, GameData.expertNum);
		assertEquals(1, GameData.correctNum);
		// The expert's answer scores like a right tap: one right answer worth GameConfig.score,
		// with answerIndex on the right answer.
		assertEquals(GameConfig.score, GameData.currentScore);
		assertEquals(Play.rightAnswer(), GameData.answerIndex);
		// the lit answer, tapped before the next question comes, counts nothing more
		Play.tap(game, 250, 476 + 72 * Play.rightAnswer());
		assertEquals(1, GameData.correctNum);
		assertEquals(GameConfig.score, GameData.currentScore);
	}

	@Test
	public void aPictureQuestionShowsItsPictureThenTakesAnAnswer() {
		QaActivity game = Host.startToMenu();
		// Crossing 1's maths holds a picture question: its text questions are marked answered,
		// so the unanswered picture is among the five asked.
		for (Question question : GameConfig.db.getQuestions(1, 2, 0, "1")) {
			if (question.type == 1) {
				GameConfig.db.updateQuestion(question.question_id, 1);
			}
		}
		Play.startCrossing(game);
		// retainAll keeps only subject 2 in the roll list, so the roll must land on it.
		GameData.ranSubjectList.retainAll(java.util.Collections.singleton(2));
		Play.roll(game);
		Play.until(() -> GameView.num_question > 0);
		// Questions before the picture one are answered right; waiting for num_question under 40
		// with a fresh question lets the next one begin before its type is read.
		while (GameData.currentQuestion.type != 2) {
			Play.answer(game, true);
			Play.until(() -> GameView.num_question < 40 && !GameData.finishCurrentQuestion && GameData.currentQuestion != null);
		}
		int right = GameData.correctNum;

		// A tap on the first answer while the picture shows is not taken, so answerIndex stays -1.
		Play.tap(game, 250, 476);
		assertEquals(-1, GameData.answerIndex);
		// num_question counts the question's frames: past 55 the picture is up and the clock
		// already below picTime, past 100 the picture is dropped, matching the more than 101
		// frames Play.answerable waits for on a picture question.
		Play.until(() -> GameView.num_question > 55);
		assertTrue(GameData.remainTime < GameConfig.picTime);
		assertTrue(GameData.currentQuestion.pic != null);
		Play.until(() -> GameView.num_question > 100);
		assertNull(GameData.currentQuestion.pic);
		Play.answer(game, true);
		Play.until(() -> GameData.finishCurrentQuestion);
		assertEquals(right + 1, GameData.correctNum);
	}

	@Test
	public void pauseAndTheBackKeyOfferContinueAndMenu() {
		QaActivity game = Host.startToMenu();
		// Back during the crossing's story returns to the menu.
		game.findViewById(R.id.pic1).performClick();
		Host.run(200);
		game.onBackPressed();
		assertTrue(game.findViewById(R.id.pic1).isShown());

		Play.startCrossing(game);
		Play.roll(game);
		Play.until(Play::answerable);
		Play.tap(game, 440, 50);
		Host.run(200);
		Dialog pause = ShadowDialog.getLatestDialog();
		assertTrue(pause.isShowing());
		// remainTime holds still over 300 ms of pause and falls again once Continue is clicked.
		long frozen = GameData.remainTime;
		Host.run(300);
		assertEquals(frozen, GameData.remainTime);
		pause.findViewById(R.id.continueButton).performClick();
		assertFalse(pause.isShowing());
		Host.run(300);
		assertTrue(GameData.remainTime < frozen);

		// to the background and back: the surface goes and comes again, and one thread draws
		GameSurface.Surface surface = GameSurface.current;
		// Every callback sees the surface destroyed and then made again; Host.run(100) lets any
		// new thread start before the count.
		for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
			callback.surfaceDestroyed(surface);
			callback.surfaceCreated(surface);
		}
		Host.run(100);
		// Threads are counted by a GameView.run frame in their stack, and exactly one may remain.
		assertEquals(1, Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
				.anyMatch(call -> call.getClassName().equals(GameView.class.getName()) && call.getMethodName().equals("run"))).count());

		// The back key during play opens the pause dialog too, whose menu button leads back to the
		// menu.
		game.onBackPressed();
		pause = ShadowDialog.getLatestDialog();
		assertTrue(pause.isShowing());
		pause.findViewById(R.id.menuButton).performClick();
		assertTrue(game.findViewById(R.id.pic1).isShown());
	}
}
