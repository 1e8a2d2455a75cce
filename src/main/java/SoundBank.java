// Named store of sound players
final class SoundBank {

	// Sound player instances
	private SoundPlayer[] players = null;
	// Sound instance names
	private String[] names = null;
	// Count of sounds loaded
	private int count = 0;
	
	public SoundBank() {
		clear();
	}
	
	// Load a sound of a given name from a given file and return index
	public final int load(String soundName, String fileName,  int limit)
	{
		int index;
		// Check existing sounds
		if ((index =  indexOf(soundName)) != -1) return index;
		
		// Each new sound grows both arrays by one, so its index equals the previous count.
		index = count;
		// Increment count
		count++;
		
		SoundPlayer[] tempPlayers= null;
		String[] tempStrings = null;
		
		if (players != null)
		{
			// Keep existing sounds for copying
			tempPlayers =  new SoundPlayer[players.length];
			System.arraycopy(players, 0, tempPlayers, 0, players.length);
			tempStrings =  new String[names.length];
			System.arraycopy(names, 0, tempStrings, 0, names.length);
		}
		
		// Resize sounds store
		players = new SoundPlayer[count];
		names = new String[count];
		if (tempPlayers != null) {
			System.arraycopy(tempPlayers, 0, players, 0, tempPlayers.length);
			System.arraycopy(tempStrings, 0, names, 0, tempStrings.length);
		}
		
		// Populate the bank
		players[index] = new SoundPlayer(fileName);
		names[index] = soundName;
		
		return index;
	}
	
	public final SoundPlayer get(int index) {
		// Don't access outside array
		if (index < 0 || index > count - 1) return null;
		// Return an instance
		return players[index]; 
	}
	
	public final void stopAll()
	{
		// An exception from any player ends the loop and is swallowed, so later players are not
		// stopped.
		try{
		// Stop all active effects
		for (int i = 0; i < count; i++)
		{
			if (players[i] != null)
			{
				players[i].player.stop();
			}
		}
		}catch(Exception e){}
	}
	
	private int indexOf(String soundName) {
		if (count > 0)
		{
			// Look through all existing sounds
			for (int i = 0; i < count; i++)
			{
				if (names[i].equals(soundName))
				{
					return i;
				}
			}
		}
		return -1;
	}
	
	public final void clear() {
		// Free store
		if (players != null) {
			for (int i = 0; i < count; i++) 
			{
				players[i] = null;
				names[i] = null;
			}
			players = null;
			names = null;
		}
		count = 0;
		// The players are only dereferenced here, not closed.
		System.gc();	
	}
}
