/*
 * Exercises the board's popup menu, the Mute button, the animation switch and the player cards, in
 * a single-player host (against the computer) and a two-user host. Menus are opened by dispatching
 * synthetic mouse events on the Swing thread and found through MenuSelectionManager's selected
 * path. closeMenu clears that path after each use, so shownPopup never reports a menu from an
 * earlier step.
 */
package qnext.external.services.chess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static qnext.external.services.chess.TestHost.await;
import static qnext.external.services.chess.TestHost.onEdt;

import com.qnext.skin.InstanceMenuItem;
import com.qnext.skin.SkinPopupMenu;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.Test;

import qnext.external.services.chess.com.Game;

/** The board's popup menu, the Mute button and animation, the player cards. */
class WindowControlsTest {

	@Test
	void theBoardMenuShowsTheStateAndActs() throws Exception {
		TestHost host = new TestHost("Alice");
		FrameLayout alice = host.layout(0);
		// The menu is rebuilt on each right click, so every state check below opens a fresh one.
		List<InstanceMenuItem> menu = boardMenu(alice);
		assertEquals(List.of("New game", "Offer a draw", "Resign", "3D board", "Sound", "Animate moves"),
				menu.stream().map(InstanceMenuItem::getText).collect(Collectors.toList()));
		// Before a game only New game is enabled, and of the three check items only 3D board is
		// off while Sound and Animate moves are on.
		assertEquals(List.of(true, false, false), enabled(menu));
		assertEquals(List.of(false, true, true), checked(menu));

		onEdt(() -> {
			// Clicking the three check items flips each of them: the 3D board becomes the one
			// showing, sound goes off (the Mute button says "Muted" too) and animation stops.
			for (InstanceMenuItem item : menu.subList(3, 6)) item.doClick();
			closeMenu();
			assertFalse(alice.bBoardLayout2D);
			assertTrue(alice.board3D.imageBoardDisplay.isShowing());
			assertFalse(alice.game.soundManager.isSoundOn());
			assertEquals("Muted", alice.muteButton.getText());
			assertFalse(alice.bAnimationOn);
			return null;
		});
		List<InstanceMenuItem> again = boardMenu(alice);
		// A menu reopened after the clicks reflects the new states, so the check marks follow the
		// layout rather than the old menu.
		assertEquals(List.of(true, false, false), checked(again));

		// New game opens the settings; OK starts the game, then only Resign is offered
		onEdt(() -> { again.get(0).doClick(); closeMenu(); return null; });
		// The settings dialog opened from the menu is the same one Play opens, so pressing OK
		// starts the single-player game.
		TestHost.press("OK");
		await(() -> alice.game.getGameStatus() == Game.GAME_START);
		List<InstanceMenuItem> playing = boardMenu(alice);
		// During a game the enabled flags invert: New game and Offer a draw are off and Resign is
		// on.
		assertEquals(List.of(false, false, true), enabled(playing));
		onEdt(() -> { playing.get(2).doClick(); closeMenu(); return null; });
		await(() -> alice.textGameStatus.getText().equals("White resigned: Black wins"));
	}

	@Test
	void muteSwitchesTheSoundAndWithoutAnimationTheReplyLandsAtOnce() throws Exception {
		TestHost host = new TestHost("Alice");
		FrameLayout alice = host.layout(0);
		onEdt(() -> {
			alice.muteButton.doClick();
			assertFalse(alice.game.soundManager.isSoundOn());
			assertEquals(List.of("Muted", "Sound is off: click to turn it on"),
					List.of(alice.muteButton.getText(), alice.muteButton.getToolTipText()));
			alice.muteButton.doClick();
			assertTrue(alice.game.soundManager.isSoundOn());
			assertEquals(List.of("Sound", "Sound is on: click to mute"),
					List.of(alice.muteButton.getText(), alice.muteButton.getToolTipText()));
			// Turns animation off before the game, so the computer's reply below must land without
			// the drag steps.
			FrameLayout.toggleAnimation(alice);
			return null;
		});

		host.startGame();
		host.move(0, "4143");
		// the computer's reply is played as it arrives: no animation step is ever seen
		boolean[] animated = { false };
		await(() -> {
			// The flag is OR-ed on every poll, so a single moment of readyForMove being false or
			// the drag image showing fails the test.
			animated[0] |= !alice.readyForMove || alice.board2D.imageDragPiece[0].isVisible();
			// Each finished move adds one underscore-ended entry, so two entries after splitting
			// mean Alice's move and the computer's reply are both on the board.
			return alice.movesGameDone.split("_").length == 2;
		});
		assertFalse(animated[0]);
	}

	@Test
	void playerCardsShowTheTooltipAndTheContactMenu() throws Exception {
		TestHost alone = new TestHost("Alice");
		FrameLayout single = alone.layout(0);
		onEdt(() -> {
			// Clears any menu left open by an earlier test before asserting that none shows.
			closeMenu();
			mouse(single.blackPlayerIcon, MouseEvent.MOUSE_ENTERED, false);
			assertEquals("Computer", single.blackPlayerIcon.getToolTipText());
			// The computer's card shows a tooltip but no popup, even for a popup-trigger press.
			mouse(single.blackPlayerIcon, MouseEvent.MOUSE_PRESSED, true);	// the computer has no contact menu
			assertNull(shownPopup());
			return null;
		});

		TestHost two = new TestHost("Alice", "Bob");
		FrameLayout alice = two.layout(0);
		// The statistics tooltips on the name fields are filled in asynchronously, so they are
		// awaited before being recorded.
		await(() -> alice.textPlayerWhiteName.getToolTipText() != null && alice.textPlayerBlackName.getToolTipText() != null);
		onEdt(() -> {
			List<String> statistics = List.of(alice.textPlayerWhiteName.getToolTipText(), alice.textPlayerBlackName.getToolTipText());
			mouse(alice.whitePlayerIcon, MouseEvent.MOUSE_ENTERED, false);
			mouse(alice.blackPlayerIcon, MouseEvent.MOUSE_ENTERED, false);
			assertEquals("Alice - Online", alice.whitePlayerIcon.getToolTipText());
			assertEquals("Bob - Online", alice.blackPlayerIcon.getToolTipText());
			// Hovering the cards sets their own tooltips and leaves the statistics tooltips on the
			// name fields unchanged.
			assertEquals(statistics, List.of(alice.textPlayerWhiteName.getToolTipText(), alice.textPlayerBlackName.getToolTipText()));
			for (JComponent card : List.of(alice.whitePlayerIcon, alice.blackPlayerIcon)) {
				// Only a press marked as a popup trigger opens the contact menu; a left press
				// leaves the selected path empty.
				mouse(card, MouseEvent.MOUSE_PRESSED, false);	// a left click shows nothing
				assertNull(shownPopup());
				mouse(card, MouseEvent.MOUSE_PRESSED, true);
				JPopupMenu popup = shownPopup();
				assertEquals(card, popup.getInvoker());
				List<String> lines = new ArrayList<>();
				for (Component item : popup.getComponents()) lines.add(((AbstractButton) item).getText());
				assertEquals(List.of(card == alice.whitePlayerIcon ? "Alice" : "Bob", "Online"), lines);
				closeMenu();
			}
			return null;
		});
	}

	/** Right click on the board, as the board's mouse adapter passes it on: the menu's items. */
	private static List<InstanceMenuItem> boardMenu(FrameLayout layout) throws Exception {
		return onEdt(() -> {
			// The event is built on mainPanel with the popup-trigger flag set and handed to
			// showPopupProperty directly, as the board's mouse adapter would.
			FrameLayout.showPopupProperty(layout, new MouseEvent(layout.mainPanel, MouseEvent.MOUSE_PRESSED,
					System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 20, 20, 1, true, MouseEvent.BUTTON3));
			JPopupMenu popup = shownPopup();
			assertTrue(popup instanceof SkinPopupMenu && popup.isShowing());
			List<InstanceMenuItem> items = new ArrayList<>();
			// Only InstanceMenuItem children are collected, so separators or other components do
			// not shift the six indexes used by enabled and checked.
			for (Component c : popup.getComponents()) if (c instanceof InstanceMenuItem) items.add((InstanceMenuItem) c);
			return items;
		});
	}

	private static List<Boolean> enabled(List<InstanceMenuItem> menu) {
		// Indexes 0 to 2 are the action items (New game, Offer a draw, Resign), reported by
		// whether each is enabled.
		return menu.subList(0, 3).stream().map(Component::isEnabled).collect(Collectors.toList());
	}

	private static List<Boolean> checked(List<InstanceMenuItem> menu) {
		// Indexes 3 to 5 are the check items (3D board, Sound, Animate moves), reported by their
		// checked state.
		return menu.subList(3, 6).stream().map(InstanceMenuItem::getState).collect(Collectors.toList());
	}

	private static void mouse(JComponent target, int id, boolean popupTrigger) {
		// A popup trigger is sent as a button-3 press, anything else as button 1, both at (5, 5)
		// within the target.
		target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(),
				popupTrigger ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, popupTrigger,
				popupTrigger ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
	}

	/** The popup menu open now, or null. */
	private static JPopupMenu shownPopup() {
		MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
		// An open popup is the first element of the selected path; an empty path or a hidden menu
		// counts as none.
		return path.length > 0 && path[0] instanceof JPopupMenu && ((JPopupMenu) path[0]).isVisible()
				? (JPopupMenu) path[0] : null;
	}

	private static void closeMenu() {
		// Closes whatever menu is open and resets the path shownPopup reads.
		MenuSelectionManager.defaultManager().clearSelectedPath();
	}
}
