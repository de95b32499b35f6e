/*
 * In-memory per-player state kept in four parallel static lists. A player's position in PlayerName
 * is their index into the other three lists. AddPlayer must run before any add* method, because
 * those insert at IdPlayerName. For an unregistered name that index is -1, and every list call on
 * it throws IndexOutOfBoundsException.
 */
package como89.FableCraft.Data;

import java.util.ArrayList;

public class Data 
{
	/**
	 * AddPlayer does not check for duplicates, and indexOf returns the first match, so a name
	 * added twice resolves to its earlier slot.
	 */
	private static ArrayList<String> PlayerName = new ArrayList<String>();
	private static ArrayList<Boolean> CommandAdChest = new ArrayList<Boolean>();
	private static ArrayList<Integer> nbMobTue = new ArrayList<Integer>();
	private static ArrayList<Integer> nbSeuil = new ArrayList<Integer>();
	
	public static int IdPlayerName(String player)
	{
		return PlayerName.indexOf(player);
	}
	public static void AddPlayer(String player)
	{
		PlayerName.add(player);
	}
	public static boolean PlayerExist(String player)
	{
		if(IdPlayerName(player) != -1)
			return true;
		
		return false;
	}
	
	public static void addnbSeuil(String player)
	{
		// add(index, 0) inserts rather than replaces. It must run exactly once per player, right
		// after AddPlayer, so the new entry lands at the same position as the name, for example
		// the third player's index 2 equals the list size 2 and appends.
		nbSeuil.add(IdPlayerName(player),0);
	}
	public static int getNbseuil(String player)
	{
		// The Integer is unboxed, so a player without an entry throws instead of returning 0.
		return nbSeuil.get(IdPlayerName(player));
	}
	public static void setNbSeuil(String player, int nbSeuils)
	{
		nbSeuil.set(IdPlayerName(player), nbSeuils);
	}
	
	public static void addnbMobTue(String player)
	{
		nbMobTue.add(IdPlayerName(player),0);
	}
	public static int getnbMobTue(String player)
	{
		return nbMobTue.get(IdPlayerName(player));
	}
	public static void setnbMobTue(String player, int nbMob)
	{
		nbMobTue.set(IdPlayerName(player), nbMob);
	}
	
	public static void addCommandAdChest(String player, boolean perm)
	{
		CommandAdChest.add(IdPlayerName(player),perm);
	}
	public static void removeCommandAdChest(String player)
	{
		// The int index selects ArrayList.remove(int), which removes by position, not by value.
		CommandAdChest.remove(IdPlayerName(player));
	}
	public static boolean getCommandAdChest(String player)
	{
		return CommandAdChest.get(IdPlayerName(player));
	}
	public static void setCommandAdChest(String player, boolean perm)
	{
		CommandAdChest.set(IdPlayerName(player), perm);
	}
}
