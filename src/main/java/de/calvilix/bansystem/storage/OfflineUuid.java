package de.calvilix.bansystem.storage;

import com.google.common.base.Charsets;

import java.util.UUID;

public class OfflineUuid {


    public static String getOfflineUuid(String name) {
    	
    	/*
    	 * Diese Klasse repräsentiert die von Mojang verwendete Methode, um für einen Offline
    	 * Spieler die UUID zu berechnen. Diese verwendet MD5 mit 'OfflinePlayer:' vor dem
    	 * Spielernamen.
    	*/
    	
    	return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(Charsets.UTF_8)).toString();
        
    }
    
    
}
