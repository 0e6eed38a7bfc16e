package qnext.external.services.chess;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import qnext.external.services.chess.com.Game;
import qnext.host.ExampleHost;

/**
 * The example host with one user per name, for the tests: each user's client as the host starts
 * it, its FrameLayout, and waits on the Swing thread.
 */
final class TestHost {
	final List<ChessClient> clients = new ArrayList<>();
	final String home;

	TestHost(String... names) throws Exception {
		home = Files.createTempDirectory("chess-host").toString();
		System.setProperty("chess.host.home", home);
		onEdt(() -> {
			ExampleHost host = new ExampleHost();
			host.start(new String[0]);
			for (String name : names) clients.add(host.addUser(name));
			return null;
		});
		// every client knows the players once the list has gone round
		for (int i = 0; i < names.length; i++) {
			int n = i;
			await(() -> layout(n).game != null && layout(n).game.getMyUID() != null
					&& !layout(n).textPlayerWhiteName.getText().equals("")
					&& !layout(n).textPlayerBlackName.getText().equals(""));
		}
	}

	FrameLayout layout(int i) {
		return layoutOf(clients.get(i));
	}

	static FrameLayout layoutOf(ChessClient client) {
		try {
			Field controller = ChessClient.class.getDeclaredField("controller");
			controller.setAccessible(true);
			return ((ChessServiceCallback) controller.get(client)).frameLayout;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Play, OK on the settings dialog, and the opponent's OK when there is one; waits until both sides play. */
	void startGame() throws Exception {
		onEdt(() -> { layout(0).startGameTool.doClick(); return null; });
		press("OK");
		if (!layout(0).game.bSinglePlayer) {
			await(() -> layout(1).game.bDialogNewGameActive);
			press("OK");
		}
		await(() -> layout(0).game.getGameStatus() == Game.GAME_START && (layout(0).game.bSinglePlayer || layout(1).game.getGameStatus() == Game.GAME_START));
	}

	/** The user i clicks the two squares, given as "<file><rank><file><rank>", e.g. "4143" for e2-e4. */
	void move(int i, String move) throws Exception {
		onEdt(() -> {
			layout(i).clickSquare(move.substring(0, 2));
			return layout(i).sendMoveMessage(layout(i).clickSquare(move.substring(2, 4)));
		});
		await(() -> layout(i).movesGameDone.contains(move));
	}

	/** Disposes every dialog, so that none is left to a later press. */
	static void closeDialogs() throws Exception {
		onEdt(() -> {
			for (Window window : Window.getWindows()) if (window instanceof Dialog) window.dispose();
			return null;
		});
	}

	/** Presses the button of that text in the shown dialog that has one. */
	static void press(String text) throws Exception {
		await(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof Dialog && window.isShowing() && press(window, text)) return true;
			}
			return false;
		});
	}

	private static boolean press(Container container, String text) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()) && c.isShowing()) {
				((AbstractButton) c).doClick();
				return true;
			}
			if (c instanceof Container && press((Container) c, text)) return true;
		}
		return false;
	}

	static <T> T onEdt(Callable<T> task) throws Exception {
		Object[] result = new Object[1];
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = task.call();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null) throw error[0];
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/** Waits, up to 20 s, until the condition holds on the Swing thread. */
	static void await(BooleanSupplier condition) throws Exception {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			if (onEdt(condition::getAsBoolean)) return;
		}
		fail("timed out");
	}
}
