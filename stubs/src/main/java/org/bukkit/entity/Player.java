/* Stand-in for the Bukkit server (not the real API): only what the BanSystem plugin calls. */
package org.bukkit.entity;

import java.util.function.Consumer;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;

/** An operator has every permission, any other player none. */
public class Player implements CommandSender {
	private final String name;
	private final boolean op;
	private final Consumer<String> out;

	/** Host side: messages to the player go to out as "[NAME] MESSAGE". */
	public Player(String name, boolean op, Consumer<String> out) {
		this.name = name;
		this.op = op;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		out.accept("[" + name + "] " + message);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		/** Prints the text and the address that a click on it opens. */
		public void sendMessage(BaseComponent component) {
			String url = clickUrl(component);
			Player.this.sendMessage(component.toLegacyText() + (url == null ? "" : " -> " + url));
		}
	}

	private static String clickUrl(BaseComponent component) {
		if (component.getClickEvent() != null) return component.getClickEvent().getValue();
		if (component.getExtra() != null) {
			for (BaseComponent extra : component.getExtra()) {
				String url = clickUrl(extra);
				if (url != null) return url;
			}
		}
		return null;
	}
}
