/*
 * Exercises the host's Chess menu: New user... opens more user windows, and Settings... edits the
 * stored settings string. The helpers find everything by walking component trees. all collects
 * components of a type, and part picks one by its skin name prefix. layoutOf reads the FrameLayout
 * out of the Play button's PlayListener by reflection, and newUser answers the modal name box and
 * waits for the new JFrame. The tests cover a late user observing a running game, the settings
 * dialog with the users started after each change, and the settings string's fixed layout.
 */
package qnext.external.services.chess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static qnext.external.services.chess.TestHost.await;
import static qnext.external.services.chess.TestHost.onEdt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import qnext.services.api.BaseAPI;
import qnext.services.api.SkinAPI;
import qnext.services.peernode.PeerNodeComponent;

/** Users the host starts later (its Chess menu): an observer joining a running game, and the saved settings. */
class LaterUsersTest {

	@Test
	void anObserverJoinsTheRunningGameIsListedAndCannotMove() throws Exception {
		TestHost host = new TestHost("Alice", "Bob");
		host.startGame();
		host.move(0, "4143");
		JFrame carolWindow = newUser(host.layout(0).parentFrame, "Carol");
		// Carol's window shows before its board exists, so layoutOf can be null at first; her move
		// list reading "4143_" proves she received the move already played.
		await(() -> layoutOf(carolWindow) != null && "4143_".equals(layoutOf(carolWindow).movesGameDone));
		FrameLayout carol = layoutOf(carolWindow);
		List<FrameLayout> windows = List.of(host.layout(0), host.layout(1), carol);
		// every window lists her (Bob can move again once his own list is settled)
		await(() -> windows.stream().allMatch(w -> w.observersList.getModel().getSize() == 1));
		onEdt(() -> {
			for (FrameLayout window : windows) {
				PeerNodeComponent shown = (PeerNodeComponent) window.observersList.getModel().getElementAt(0);
				assertEquals("Carol", shown.getName());
				assertEquals("Carol - Online", shown.getToolTipText());
			}
			assertTrue(carol.bYouObserver);
			assertFalse(carol.startGameTool.isEnabled() || carol.drawTool.isEnabled() || carol.resignTool.isEnabled());
			return null;
		});

		host.move(1, "4644");
		await(() -> carol.movesGameDone.equals("4143_4644_"));
		onEdt(() -> {
			assertEquals(host.layout(0).chessTable.getChessboard().getDiagram(),
					carol.chessTable.getChessboard().getDiagram());
			assertEquals("White to move", carol.textGameStatus.getText());
			assertFalse(carol.sendMoveMessage("4143"));	// her moves don't get out
			return null;
		});
	}

	@Test
	void theSettingsAreCheckedStoredAndReachOnlyTheUsersStartedLater() throws Exception {
		TestHost host = new TestHost("Alice");
		JFrame frame = host.layout(0).parentFrame;
		// a configuration set up as the example host sets up its own
		ChessConfiguration configuration = new ChessConfiguration();
		configuration.api = new BaseAPI(null, new SkinAPI(host.layout(0).skin.getSkin(), null));
		assertEquals("Play chess with a friend or the computer.", configuration.getShortDescription());
		assertTrue(configuration.getLongDescription().startsWith("Play chess against a friend or the computer"));
		configuration.saveConfiguration();
		// A fresh configuration stores the defaults. By the layout checked in
		// theSettingsStringKeepsItsLayout these are sound on, flat board, level 0, both timers on,
		// 10 minutes and 5 seconds.
		assertEquals("10011010005", configuration.data);
		// 45 minutes and 30 seconds with both timers on are what the dialog must show next.
		configuration.data = "10011045030";
		configuration.saveConfiguration();
		onEdt(() -> {
			configuration.showProperties(frame);
			Window dialog = settingsDialog(frame);
			JTextField minutes = (JTextField) part(dialog, "CHESS.PROPERTIES.game.minutes");
			JTextField seconds = (JTextField) part(dialog, "CHESS.PROPERTIES.move.seconds");
			AbstractButton timedGame = (AbstractButton) part(dialog, "CHESS.PROPERTIES.game.timer");
			AbstractButton timedMoves = (AbstractButton) part(dialog, "CHESS.PROPERTIES.move.timer");
			assertEquals(List.of("45", "30", true, true), List.of(minutes.getText(), seconds.getText(),
					timedGame.isSelected(), timedMoves.isSelected()));
			// minutes and seconds typed in, OK: the string stored, the minutes shown afterwards
			String[][] okWith = { { "500", "40", "10011300040", "300" }, { "0", "40", "10011300040", "300" },
					{ "ten", "40", "10011300040", "300" }, { "7", "0", "10011007040", "7" },
					{ "2", "250", "10011002120", "2" } };
			// Each row gives the minutes typed, the seconds typed, the stored string and the
			// minutes field afterwards. For example, 500 minutes stores 300, 0 and ten leave 300
			// stored, 0 seconds keeps the 40, and 250 seconds stores 120. The same dialog and
			// fields are reused on every showing.
			for (String[] entry : okWith) {
				configuration.showProperties(frame);
				ok(dialog, entry[0], entry[1], false);
				assertEquals(List.of(entry[2], entry[3], false), List.of(configuration.data, minutes.getText(), dialog.isShowing()));
			}
			assertEquals("120", seconds.getText());
			configuration.showProperties(frame);
			// Unticking the timed game disables the minutes field, the move timer and the seconds
			// field. The stored string's fourth digit turns from 1 to 0 while the times stay.
			timedGame.doClick();
			assertFalse(minutes.isEnabled() || timedMoves.isEnabled() || seconds.isEnabled());
			ok(dialog, "2", "120", false);
			assertEquals("10001002120", configuration.data);

			// the host's own settings, from its Chess menu
			menuItem(frame, "Settings...").doClick();
			// 25 minutes and 5 seconds with the timed game left on: only a user started after this
			// should show a 00:25:00 clock.
			ok(settingsDialog(frame), "25", "5", false);
			return null;
		});
		JFrame bob = newUser(frame, "Bob");
		await(() -> "00:25:00".equals(clock(bob)));
		onEdt(() -> {
			menuItem(frame, "Settings...").doClick();
			ok(settingsDialog(frame), "25", "5", true);	// the timed game unticked
			return null;
		});
		JFrame carol = newUser(frame, "Carol");
		await(() -> "00:00:00".equals(clock(carol)));
		// Alice's window was opened before either change and still shows the 10 minutes she
		// started with.
		assertEquals("00:10:00", onEdt(() -> host.layout(0).textPlayerWhiteTime.getText()));
	}

	@Test
	void theSettingsStringKeepsItsLayout() {
		// Sound off, 3D board on, level 7, untimed game, timed moves, 45 minutes and 30 seconds.
		// The flags and the level take one digit each and the two times three each, eleven
		// characters in all.
		ChessParameters parameters = new ChessParameters("01701045030");
		assertEquals(List.of(false, true, 7, false, true, 45, 30), List.of(parameters.getSoundOn(),
				parameters.get3DBoardOn(), parameters.getBraneLevel(), parameters.getTimedGameOn(),
				parameters.getTimedMovesOn(), parameters.getGameTime(), parameters.getMovesTime()));
		assertEquals("01701045030", parameters.toString());
		// any other length: the defaults
		for (String wrong : new String[] { "", "0170104503", "017010450300" }) {
			assertEquals("10011010005", new ChessParameters(wrong).toString());
			assertEquals(10, new ChessParameters(wrong).getGameTime());
		}
	}

	/** In the settings dialog: minutes and seconds typed in, the timed game box clicked or not, OK. */
	private static void ok(Window dialog, String minutes, String seconds, boolean clickTimedGame) {
		((JTextField) part(dialog, "CHESS.PROPERTIES.game.minutes")).setText(minutes);
		((JTextField) part(dialog, "CHESS.PROPERTIES.move.seconds")).setText(seconds);
		// The click toggles the box from whatever state it is in.
		if (clickTimedGame) ((AbstractButton) part(dialog, "CHESS.PROPERTIES.game.timer")).doClick();
		((AbstractButton) part(dialog, "CHESS.PROPERTIES.ok")).doClick();
	}

	/** The host's New user... on that window, the name typed in its input box: the new user's window. */
	private static JFrame newUser(JFrame frame, String name) throws Exception {
		// The windows that exist before the menu click; the new user's frame is the JFrame that is
		// not in this set.
		Set<Window> before = Set.of(Window.getWindows());
		SwingUtilities.invokeLater(() -> menuItem(frame, "New user...").doClick());	// the input box is modal
		await(() -> {
			for (Window window : frame.getOwnedWindows()) {
				// Only a showing owned window that holds a JOptionPane counts as the name box. Its
				// OK button is matched by the look and feel's OK text, not by a fixed word.
				if (!window.isShowing() || all(window, JOptionPane.class).isEmpty()) continue;
				all(window, JTextField.class).get(0).setText(name);
				for (AbstractButton button : all(window, AbstractButton.class)) {
					if (button.getText().equals(UIManager.getString("OptionPane.okButtonText"))) button.doClick();
				}
				return true;
			}
			return false;
		});
		JFrame[] user = new JFrame[1];
		await(() -> {
			for (Window window : Window.getWindows()) if (!before.contains(window) && window instanceof JFrame) user[0] = (JFrame) window;
			return user[0] != null;
		});
		return user[0];
	}

	private static Window settingsDialog(JFrame frame) {
		for (Window window : frame.getOwnedWindows()) {
			// The settings dialog is recognised by its OK button's skin name; the first showing
			// owned window that has it is returned.
			if (window.isShowing() && part(window, "CHESS.PROPERTIES.ok") != null) return window;
		}
		throw new AssertionError("no settings dialog");
	}

	private static JMenuItem menuItem(JFrame frame, String text) {
		// Only the menu bar's first menu is searched, and a missing item fails the test with its
		// text.
		for (Component item : frame.getJMenuBar().getMenu(0).getMenuComponents()) {
			if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) return (JMenuItem) item;
		}
		throw new AssertionError(text);
	}

	/** The FrameLayout of a window the host started, once its board is built: the one its Play button calls. */
	private static FrameLayout layoutOf(JFrame window) {
		// With no Play button yet, the board is not built, and null tells callers to keep waiting.
		JComponent play = part(window, "CHESS.SERVICE.play.");
		if (play == null) return null;
		try {
			// PlayListener keeps its FrameLayout in a private field named layout, read here by
			// reflection; if that field cannot be read, the test fails with an
			// IllegalStateException.
			Field layout = PlayListener.class.getDeclaredField("layout");
			layout.setAccessible(true);
			for (Object listener : ((AbstractButton) play).getActionListeners()) {
				if (listener instanceof PlayListener) return (FrameLayout) layout.get(listener);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return null;
	}

	private static String clock(JFrame window) {
		JComponent label = part(window, "CHESS.SERVICE.player.white.timer.");
		return label == null ? null : ((JLabel) label).getText();
	}

	/** The view component whose skin name starts with name (the instance number follows in the window). */
	private static JComponent part(Container container, String name) {
		for (JComponent c : all(container, JComponent.class)) {
			// Skin names carry an instance number after the prefix, so a prefix match is used; the
			// first match in depth-first order is returned.
			Object skinName = c.getClientProperty("skin.name");
			if (skinName != null && skinName.toString().startsWith(name)) return c;
		}
		return null;
	}

	private static <T> List<T> all(Container container, Class<T> kind) {
		List<T> found = new ArrayList<>();
		for (Component c : container.getComponents()) {
			// A component is listed before its own children, and every Container is searched
			// again, so nested matches come back in depth-first order.
			if (kind.isInstance(c)) found.add(kind.cast(c));
			if (c instanceof Container) found.addAll(all((Container) c, kind));
		}
		return found;
	}
}
