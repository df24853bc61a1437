/*
 * Runs the plugin end to end. Each test builds a StandInServer from the location Main was loaded
 * from, over a fresh temporary plugins folder. It feeds the server console lines such as "join
 * Admin op" or "Admin /ban Guest Spam" and compares the lines it printed. A single HTTPS update
 * server for the whole class answers the plugin's update check through proxy settings. Operators
 * have every permission and other players none, so Admin acts and Guest is refused, and restarting
 * on the same folder checks what the data files keep.
 */
package de.calvilix.bansystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;
import standin.UpdateServer;

/**
 * The plugin as the stand-in server loads it, driven by console lines.
 */
class BanSystemTest {
	/**
	 * Static temporary folders live for the whole class, so a versions.js written by one test is
	 * still served in later tests unless it is overwritten.
	 */
	@TempDir
	static File updateFiles;
	/**
	 * The keystore is made here once and reused by every test.
	 */
	@TempDir
	static File keys;
	private static ServerSocket updates;

	/**
	 * Each test gets a new plugins folder, so no bans or mutes carry over between tests.
	 */
	@TempDir
	File plugins;
	private StandInServer server;

	@BeforeAll
	static void startUpdateServer() throws Exception {
		File keystore = new File(keys, "updates.p12");
		// Port 0 picks a free port, and the socket stays open until stopUpdateServer.
		updates = UpdateServer.start(updateFiles, 0, keystore);
		// These properties hold for the whole JVM: every HTTPS request goes through the local
		// server on that port, whose certificate the trust store accepts. The password must match
		// the one UpdateServer uses for the keystore.
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(updates.getLocalPort()));
		System.setProperty("javax.net.ssl.trustStore", keystore.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "standin");
	}

	@AfterAll
	static void stopUpdateServer() throws IOException {
		updates.close();
	}

	/** Starts, or restarts, the server on the same data folder. */
	private void start() throws Exception {
		// Each call loads the plugin in a new class loader, so its static state starts fresh while
		// the files in plugins stay.
		server = new StandInServer(Main.class.getProtectionDomain().getCodeSource().getLocation(), plugins);
	}

	/** What the server printed for these input lines. */
	private List<String> run(String... lines) {
		// Clearing first leaves only the output of these lines, and the copy keeps the result
		// fixed as later lines are logged.
		server.log.clear();
		for (String line : lines) server.handle(line);
		return new ArrayList<>(server.log);
	}

	@Test
	void enablesWithItsDataFiles() throws Exception {
		start();
		File data = new File(plugins, "BanSystem");
		assertTrue(new File(data, "bans.yml").isFile());
		assertTrue(new File(data, "mutes.yml").isFile());
		// A fresh data folder gets an updater.yml that turns the update check on.
		assertEquals("updater: true", Files.readString(new File(data, "updater.yml").toPath()).trim());
	}

	@Test
	void systemHelp() throws Exception {
		start();
		// The join lines run on their own so the next run drops their output.
		run("join Admin op", "join Guest");
		assertEquals(List.of("[Admin] §7Zeitform: §3/system time", "[Admin] §7Befehle: §3/system cmd"), run("Admin /system"));
		// The fifth help line gives the unit letter for weeks.
		assertEquals("[Admin] §3W §e=> §7Wochen", run("Admin /system time").get(4));
		List<String> commands = run("Admin /system cmd");
		assertEquals(9, commands.size());
		assertTrue(commands.get(0).startsWith("[Admin] §e/ban <Spieler> <Grund>"));
		assertEquals(List.of("[Admin] §7Unbekannter Befehl"), run("Admin /system time cmd"));
		// Guest is not an operator, so the command answers nothing.
		assertEquals(List.of(), run("Guest /system"));
	}

	@Test
	void consoleIsNoPlayer() throws Exception {
		start();
		for (String command : new String[] { "ban", "unban", "tempban", "check", "banlist", "bans", "mute", "unmute", "tempmute", "mutelist" }) {
			// Passing the command as the message shows which one failed.
			assertEquals(List.of("[Console] §cDu musst ein Spieler sein"), run("/" + command + " Guest 1 s Spam"), command);
		}
	}

	@Test
	void banCheckListAndUnban() throws Exception {
		start();
		run("join Admin op");
		assertEquals(List.of("[Admin] §7[§cBan§7] Momentan gibt es keine gebannten Spieler"), run("Admin /banlist"));
		assertEquals(List.of("[Admin] §7[§cBan§7] §6Verwenden§7: /ban <Spieler> <Grund>"), run("Admin /ban Guest"));
		// Guest has never joined, so the ban is stored for the name alone.
		assertEquals(List.of("[Admin] §7[§cBan§7] Der §cBan §7wurde erstellt"), run("Admin /ban Guest Spam Werbung"));
		assertEquals(List.of("[Admin] §7[§cBan§7] Dieser Spieler ist schon gebannt"), run("Admin /ban Guest Spam"));
		// join returns the kick message of a refused login, or null when the player got in.
		String kick = server.join("Guest", false);
		assertTrue(kick.contains("§3Grund: §eSpam Werbung") && kick.contains("§4PERMANENT"), kick);
		assertEquals(List.of("[Admin] §7[§cBan§7] Liste der Spieler", "[Admin] §6Guest §8» §3/check Guest"), run("Admin /bans"));
		// §c marks the active state and §a the inactive one, so this reads as banned and not
		// muted.
		assertTrue(run("Admin /check Guest").containsAll(List.of("[Admin] §cBAN", "[Admin] §3Ban von: §eAdmin",
				"[Admin] §3Grund: §eSpam Werbung ", "[Admin] §aVerbleibende Zeit: §e§4PERMANENT", "[Admin] §aMUTE")));

		assertEquals(List.of("[Admin] §7[§cBan§7] Der Spieler wurde entbannt"), run("Admin /unban Guest"));
		assertNull(server.join("Guest", false));
		assertEquals(List.of("[Admin] §7[§cBan§7] Der Spieler ist nicht gebannt"), run("Admin /unban Guest"));
		assertTrue(run("Admin /check Guest").contains("[Admin] §aBAN"));
		// without ban.ban: no reply, no ban
		assertEquals(List.of(), run("Guest /ban Admin Spam"));
		// Admin still joins, so Guest's command stored nothing.
		assertNull(server.join("Admin", true));
	}

	@Test
	void tempBanAndTempMuteInputErrorsStoreNothing() throws Exception {
		start();
		run("join Admin op", "join Guest");
		assertEquals("[Admin] §7[§cMute§7] Bitte gebe eine Zahl ein", run("Admin /tempban Guest zwei m Spam").get(0));
		assertEquals("[Admin] §7[§cBan§7] §cFlasche Zeitform", run("Admin /tempban Guest 2 jahre Spam").get(0));
		assertEquals("[Admin] §7[§cBan§7] §6Verwende§7: /tempban <Spieler> <Zeit> <Zeitform> <Grund> ", run("Admin /tempban Guest 2 m").get(0));
		// Guest still joins, so none of the failed tempban commands stored a ban.
		assertNull(server.join("Guest", false));
		assertEquals("[Admin] §7[§cMute§7] Bitte gebe eine Zahl ein", run("Admin /tempmute Guest zwei m Spam").get(0));
		assertEquals("[Admin] §cFlasche Zeitform", run("Admin /tempmute Guest 2 jahre Spam").get(0));
		// The chat line comes back unchanged, so no mute was stored either.
		assertEquals(List.of("<Guest> hallo"), run("Guest hallo"));
	}

	@Test
	void temporaryBanAndMuteEndByThemselves() throws Exception {
		start();
		// Bob is banned without having joined. "s" and "sek" both give seconds, and "2 w" gives 14
		// days, or 1209600 seconds.
		run("join Admin op", "join Guest", "Admin /tempban Bob 1 s Spam", "Admin /tempmute Guest 1 sek Caps", "Admin /tempban Eve 2 w Spam");
		String remaining = server.join("Eve", false);
		// Remaining time is end minus now in whole seconds. With no millisecond passed it is
		// 1209600 s, which is 14 days. With 1 to 1000 ms passed it truncates to 1209599 s, which
		// is 13 days 23 hours 59 minutes 59 seconds.
		assertTrue(remaining.contains("13 Tag(e) 23 Stunde(n) 59 Minute(n)") || remaining.contains("14 Tag(e) 0 Stunde(n) 0 Minute(n)"), remaining);
		assertNotNull(server.join("Bob", false));
		// The second line of the refused chat holds the mute reason.
		assertEquals("[Guest] §eMutegrund§7: §cCaps ", run("Guest hallo").get(1));

		// This is a little over one second, so both one-second entries have run out.
		Thread.sleep(1100);
		assertNull(server.join("Bob", false));
		assertEquals(List.of("<Guest> hallo"), run("Guest hallo"));
		// Bob's expired ban is no longer listed, while Eve's two-week ban still is.
		assertEquals(List.of("[Admin] §7[§cBan§7] Liste der Spieler", "[Admin] §6Eve §8» §3/check Eve"), run("Admin /banlist"));
		assertEquals(List.of("[Admin] §7[§cMute§7] Momentan gibt es keine gemuteden Spieler"), run("Admin /mutelist"));
	}

	@Test
	void muteCheckListAndUnmute() throws Exception {
		start();
		run("join Admin op", "join Guest");
		assertEquals(List.of("[Admin] §7[§cMute§7] Momentan gibt es keine gemuteden Spieler"), run("Admin /mutelist"));
		assertEquals(List.of("[Admin] §7[§cMute§7] §6Verwende§7: /mute <Spieler> <Grund> "), run("Admin /mute Guest"));
		assertEquals(List.of("[Admin] §7[§cMute§7] Der §cMute §7wurde erstellt"), run("Admin /mute Guest Caps Lock"));
		assertEquals(List.of("[Admin] §7[§cMute§7] Dieser Spieler ist schon gemuted"), run("Admin /mute Guest Caps"));
		// The four lines replace the chat line, and no line starting with <Guest> means the
		// message was cancelled.
		assertEquals(List.of("[Guest] §cDu wurdest §caus dem Chat gebannt", "[Guest] §eMutegrund§7: §cCaps Lock ",
				"[Guest] §aVerbleibende Zeit§7:", "[Guest] §e§4PERMANENT"), run("Guest hallo"));
		assertEquals(List.of("[Admin] §7[§cMute§7] Liste der gemuteden Spieler", "[Admin] §6Guest §8» §3/check Guest"), run("Admin /mutelist"));
		assertTrue(run("Admin /check Guest").containsAll(List.of("[Admin] §aBAN", "[Admin] §cMUTE", "[Admin] §3Mute von: §eAdmin",
				"[Admin] §3Grund: §eCaps Lock ", "[Admin] §aVerbleibende Zeit: §e§4PERMANENT")));

		assertEquals(List.of("[Admin] §7[§cMute§7] Der Spieler wurde entmuted"), run("Admin /unmute Guest"));
		// Guest lacks the permission, so the &-code stays as typed.
		assertEquals(List.of("<Guest> &ahallo"), run("Guest &ahallo"));
		assertEquals(List.of("[Admin] §7[§cMute§7] Der Spieler ist nicht gemuted"), run("Admin /unmute Guest"));
		// bans.colouredchat turns &-codes into colours
		assertEquals(List.of("<Admin> §ahallo"), run("Admin &ahallo"));
	}

	@Test
	void bansAndMutesSurviveARestart() throws Exception {
		start();
		run("join Admin op", "Admin /ban Guest Spam", "Admin /mute Bob Caps");
		// The second start reads the same data files, and nothing else carries over.
		start();
		assertNotNull(server.join("Guest", false));
		// Bob was muted before he ever joined.
		run("join Bob");
		assertEquals("[Bob] §cDu wurdest §caus dem Chat gebannt", run("Bob hallo").get(0));
	}

	@Test
	void updateNoticeForOperatorsOnly() throws Exception {
		// The files are written before start so they are in place when the server runs, and the
		// update server serves them under /updater/.
		Files.writeString(new File(updateFiles, "versions.js").toPath(), "{\"BanSystem\":\"2.0\"}");
		Files.writeString(new File(updateFiles, "urls.js").toPath(), "{\"BanSystem\":\"https://www.updates.example/BanSystem.jar\"}");
		start();
		List<String> notice = run("join Admin op");
		assertEquals(1, notice.size());
		// The notice is a clickable message, which the player prints followed by " -> " and the
		// address the click opens.
		assertTrue(notice.get(0).contains("Es ist ein Update verfügbar!") && notice.get(0).endsWith("-> https://www.updates.example/BanSystem.jar"), notice.get(0));
		// Guest is not an operator and gets no notice.
		assertEquals(List.of(), run("join Guest"));

		// Turning the updater off in the data file and restarting removes the notice.
		Files.writeString(new File(plugins, "BanSystem/updater.yml").toPath(), "updater: false\n");
		start();
		assertEquals(List.of(), run("join Admin op"));
	}

	@Test
	void noUpdateNoticeForTheSameVersion() throws Exception {
		// The test expects 1.0 to count as the plugin's own version, so no notice appears.
		Files.writeString(new File(updateFiles, "versions.js").toPath(), "{\"BanSystem\":\"1.0\"}");
		start();
		assertEquals(List.of(), run("join Admin op"));
	}
}
