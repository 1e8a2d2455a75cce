// Enemies and other non playing characters
final class Enemy {

		// Current position
		public Vector2 position = new Vector2();
		// Direction of facing
		public Vector2 facing = new Vector2();
		// Movement step along the facing direction
		public Vector2 step = new Vector2();
		// Direction in which the actor is turned
		public float heading = 0;
		// Point which the actor is trying to pass
		public Vector2 waypoint = new Vector2();
		// Distance at which a point counts as reached
		public float range = 0;
		// Radius within which the actor sees the player
		public float detectRange = 0;
		// Current movement speed
		public float speed = 1;
		// Identifier of the actor
		public String name = null;
		// Weapon the actor attacks with
		private Behavior weapon = null;
		public boolean hasWeapon = false;
		// Current hit points lower means the actor is closer to die
		public int health = 0;
		// Extra protection that blocks attack before the health
		public int shield = 0;
		// State identifier for actor behaviour
		public int state = 0;
		// Current drawn sprite animation index
		public int animation = 0;
		// True for actors that do not move
		public boolean isStatic = false;
		public boolean isLocked = false;
		// True if the actor is currently circling around the player
		public boolean chasing = false;
		// True for objects that the player can deactivate
		public boolean canDeactivate = false;
		// Point at which the player deactivates the object
		public Vector2 offset = new Vector2();
		// Animation set identifier
		public int typeId = 0;
		// Holds the visual representation image of the actor
		public int spriteId = 0;
		// Currently shown animation sprite frame
		public int frameIndex = 0;
		// Ingame time when animation needs to be updated next
		public long nextFrameTime = 0;
		public boolean awake = true;
		// Skips all updates when set
		public boolean dead = false;
		// Text displayed to user on close proximity
		public String alertText = null;
		// True until the alert text has been shown
		public boolean alertPending = false;
		// True for actors that will move about to attack
		public boolean wanders = false;
		// Ingame time at which the wander sequence ends
		public long wanderTime = 0;
		// True while the actor walks to the waypoint
		public boolean moving = false;
		// Reduced detour speed
		public float detourSpeed = 0;
		// Actor attack range
		public float attackRadius = 0;
		// True once attackRadius has been read from the weapon
		private boolean weaponLoaded = false;
		// Change between animation cycle frames
		public int stepSize = 2;
		// Index of the destruction sound in SoundBank
		public int soundIndex = -1;
		// Holds current chasing turn angle
		private float turnAngle = 0;
		

		/**
		 * Spawn values are scaled down: dist 600 gives detectRange 2, spd 100 gives speed 0.5.
		 * Health, shield and flags keep their values.
		 */
		public final void spawn(String id, float dist, float spd)
		{
			resetState();
			name = id;
			range = 1;
			detectRange = dist / 300.0f;
			speed =  spd / 200.0f;
			soundIndex = -1;
		}
		
		public Enemy() {
			resetState();
		}
		
		// Reset properties to default values
		private void resetState() {
			// Clearing this makes the next update reread attackRadius from the weapon.
			weaponLoaded = false;
			state = 0;
			
		}

		// Create the weapon the actor attacks with
		public final void loadWeapon(String type)
		{
			// loadWeapon with a type must run before update, which reads weapon without a check.
			if (type == null)
			{
				hasWeapon = false;
				return;
			}
			// Create the weapon
			weapon =  GameController.createWeapon(type);
			hasWeapon =  true;
		}
		
		// Name of the actor's weapon
		public final String getWeaponName()
		{
			if (hasWeapon) return weapon.name;
			return null;
		}
		
		// Reduce remained health by damage value if not shielded
		public final void takeDamage(int damage)
			{
			// Dead actors take no damage. The shield absorbs the whole hit: shield 3 and damage 10
			// leave shield 0 and health unchanged.
			if (health > 0)
			{
				if (shield > 0)
				{
					shield -= damage;
					if (shield < 0)
					{
						// Shield cannot go below zero
						shield = 0;
					}	
				}
				else
				{
					health -= damage;
					// Reaching zero starts the dying state 4 from its first frame.
					if (health < 1)
					{
						health = 0;
						state = 4;
						frameIndex = 0;
					}
				}
			}
		}
		
		// Check combat and select actor state for current situation
		public final void update() {
			if (!GameController.turnEnabled) return;
			
			if (!weaponLoaded) {
				// Take the attack reach from the weapon
				attackRadius = weapon.range;
				weaponLoaded = true;
			}
			
			if (dead) return;
			// States 4 and above, -1 and 0 take no decisions here; animate moves state 0 to 2
			// after one cycle.
			if (state >= 4) return;
				if (state == -1) return;
				if (state == 0) return;
					// The return applies whether or not the range test passes, so state -2 only
					// waits for the player within half the weapon range.
					if (state == -2)  {
						// Switch to chasing once the player is within half the weapon range
						if (GameController.isInRange(GameController.player.position, this.position, 0,  weapon.range / 2)) state = 2; return;
					}
					
					// player.messageShown is shared, so one shown alert blocks the alerts of all
					// actors.
					if (alertPending && !GameController.player.messageShown)
					{
						if (GameController.isInRange(GameController.player.position, this.position, 0, range))
						{
							GameView.showMessage(alertText, 5000);
							GameController.player.messageShown = true;
							alertPending = false;
						}
					}
					// Check objects that can be deactivated
					if (canDeactivate && (state != 1)) {
						// Deactivation is tested at offset, not at the actor's position, within
						// the player's radius.
						if (GameController.isInRange(GameController.player.position, offset,  0, GameController.player.radius)) {
							GameView.showMessage(name + " deactivated!");
							state = 1;
						}
					}
					// Do not proceed on deactivated objects
					if (state == 1) return;
					float distance2 = 0.0f;
					
					if (chasing) {
						// Current vector is adjusted by calculated direction
						step = Vector2.scaled(facing, speed);
						// Check if the new location can be moved into
						int targets = GameController.level.countCollisions(this);
						// Distance to the player, kept while circling around
					    float radius = (float) Math.sqrt(distanceSquared(GameController.player.position));
					
					    if (targets > 0) {
					    	// Each blocked update moves the waypoint by PI / 90 radians, 2
					    	// degrees, around the player at the current distance.
					    	turnAngle += 0.034906585f;
					    	waypoint.x = GameController.player.position.x + (float) Math.sin(turnAngle) * radius;
					    	waypoint.y =  GameController.player.position.y + (float) Math.cos(turnAngle) * radius;
					    }
					    
					    if (radius < attackRadius) chasing = false;
					    
					    distance2 = aimAt(waypoint);
						// Squared distances are compared, so range 1 means within 1 unit.
						if (distance2 < range * range)  {
							chasing = false;
						}
						
						weapon.walkStep = 0;			
						return;
						}
					
				if (moving) {
					// Movement loop
					state = 2;
					// Current vector is adjusted by calculated direction
					distance2 = aimAt(waypoint);
					step = Vector2.scaled(facing, speed + detourSpeed);
					// Check if the new location can be moved into
					int targets = GameController.level.countCollisions(this);
					// Movement ends on arrival or on the first collision.
					if ((distance2 < range * range) || (targets > 0)) {
						moving = false;
					}
					return;
					}
				
				// Face the player
				distance2 = aimAt( GameController.player.position);
				if (GameController.player.isDead()) { 
					state = 2;
				}
				else  if (distance2 < detectRange * detectRange) {
					// Can see the player
				
					if (distance2 < attackRadius * attackRadius) {
					// Can risk attack
					state = 3;
				
					// Use basic behaviour
					if (!weapon.custom) { 
					// Update with the actor position and direction
					weapon.aim(this.position,  this.heading);
					if (wanders) {
						// Actor moves back and forth
						if (wanderTime == 0)  wanderTime =  GameController.elapsedTime + 1500;
						
						// The wander cycle lasts 1500 ms: with 1000 to 1500 ms left the actor
						// steps aside, with 500 to 1000 left it heads in front of the player;
						// boundaries are exclusive.
						if (GameController.elapsedTime < wanderTime) {
							long wanderDelay =  wanderTime - GameController.elapsedTime;
							
							if (wanderDelay > 1000  && wanderDelay < 1500) {
								// Step aside by a random angle
								float angle = (float) Math.PI / (2 + GameController.randomInt(16));
								waypoint.x = GameController.player.position.x + (float) Math.sin(heading + angle) * GameController.player.radius * 2.0f;
								waypoint.y = GameController.player.position.y + (float) Math.cos(heading + angle) * GameController.player.radius * 2.0f;
								// Force moving
								moving = true;
								return;
							}
							
							if (wanderDelay > 500  && wanderDelay < 1000) {
								// Move to a point ahead of the player
								waypoint.x = GameController.player.position.x + GameController.player.facing.x * GameController.player.radius * 2.0f;
								waypoint.y = GameController.player.position.y + GameController.player.facing.y * GameController.player.radius * 2.0f;
								// Force moving
								moving = true;
								return;
							}
							
						}
					} 
				}	else {
					// Use specific behaviour
				int result = weapon.run();
				// Result 4 sends the actor to state 2, and non-static actors also start circling.
				if (result == 4) {
					state = 2;
					if (!isStatic) {
						chasing = true;
					}	
					return;
				}	
				}
				// The cycle restarts 1500 ms after it ended, e.g. armed at 0, cleared after 3000.
				if (wanders && (GameController.elapsedTime > wanderTime + 1500)) wanderTime = 0;
				
			} else { 
				// Cannot risk attack by distance
				state = 2;
			}
			} else {
				// Cannot see the player by distance	
					state = 2;
				
			}
			
			// Ignore detours for static objects
			if (!isStatic) {
			// Check if the player is within detouring distance
			if (GameController.isInRange(this.position,  GameController.player.position, 0, range * 2))
				{
					// Calculate detour location ahead of the player
				waypoint.x = GameController.player.position.x + GameController.player.facing.x * GameController.player.radius * 2.0f;
				waypoint.y = GameController.player.position.y + GameController.player.facing.y * GameController.player.radius * 2.0f;
				// Reduce speed when detouring
				detourSpeed = speed * 0.5f;
				// Force moving
				moving = true;
				// Advance the walk cycle
				weapon.walkStep += stepSize;
				// Within range * 2 the actor detours with half its speed added; with stepSize 2
				// the walk step alternates 0, 2, 0.
				if (weapon.walkStep > 2) weapon.walkStep = 0;
				return;
				}
				weapon.walkStep = 0;
			}
			// Not detouring
				detourSpeed = 0;
				if ((state == 2) && !isStatic) {
					// Actor is chasing the player
					wanderTime = 0;
					moving = false;
					// A straight step that collides switches to circling on the next update.
					step = Vector2.scaled(facing, speed);
					// Check if the new location can be moved into
					int targets = GameController.level.countCollisions(this);
					if (targets > 0) {
						// Circle around the player
						chasing = true;
					}
				}
		}
		
		// Point at position with facing and calculate distance
		private float aimAt(Vector2 point) {
			float dx =  point.x - this.position.x;
			float dz = point.y -  this.position.y;
			float distance = dx * dx + dz * dz;
			
			heading =  GameController.atan2Approx(dx, dz);
			facing.set((float) Math.sin(heading), (float) Math.cos(heading));
			
			return distance;
		}
		
		private float distanceSquared(Vector2 point) {
			float dx =  point.x - this.position.x;
			float dz = point.y -  this.position.y;
			return dx * dx + dz * dz;
		}
		
		// Select appropriate sprite frame and choose correct animation
		public final void animate() {
			if (!GameController.turnEnabled) return;
			if (dead) return;
			if (state == -1) return;
			if (state == -2) return;
			
			// State based animation frame selection
			if (state ==  6) {
				if (!isStatic) return;
				animation = 11;
			} else if (state ==  2) {
				// Pick the frame from the angle between the player's heading and the actor's
				float angle = GameController.player.heading - this.heading;
				// Differences beyond PI are wrapped by 2 * PI.
				if (angle < -(float) Math.PI) angle += 2 * (float) Math.PI;
				else if (angle > (float) Math.PI) angle -= 2 * (float) Math.PI;
				
				// Maps -PI to PI onto 0 to 360 degrees; 45 degree sectors pick animations 1 to 8,
				// e.g. a zero difference gives 180 and animation 5; 21 or less wraps round to 1.
				int degrees =  (int) (((angle + (float) Math.PI) * 180 ) / (float) Math.PI);
				if (degrees > 336) animation = 1; else
				if (degrees > 291) animation = 2; else
				if (degrees > 246) animation = 3; else
				if (degrees > 201) animation = 4; else
				if (degrees > 156) animation = 5; else
				if (degrees > 111) animation = 6; else
				if (degrees > 66) animation = 7; else
				if (degrees > 21) animation = 8; else
				animation = 1;
			} else if (state == 3) 
				animation = 11;
			else if (state == 1) 
				animation = 9;
			else if (state == 4) 
				animation = 10;
				else if (state == 5) 
					animation = 10;
					else if (state == 0) 
						animation = 0;
						else if (state == -1) 
							animation = 9;
							else if (state == -2) 
								animation = 9;
			
			// Validate value
			Animation source = GameController.spriteLoader.getAnimation(typeId);
			// Animations the type lacks fall back to its last one.
			if (animation > source.lastAnimation()) animation = source.lastAnimation();
			// Animate the sprite by changing frame and position
			if (GameController.elapsedTime > nextFrameTime) {
				// Switch to next frame
				frameIndex++;
				
				if (frameIndex > source.lastFrame(animation)) {
				// Complete animation cycle
				if (state < 4) {
					// Live states loop the cycle; state 0 becomes 2 after one full cycle.
					frameIndex = 0; // Alive, reset frame sequence
					// Leave the initial state after its first cycle
					if (state == 0) 
					state = 2;
				} else if (state == 4) {
					frameIndex = source.lastFrame(animation);
					// Dying holds the last frame, plays the destruction sound once and moves to
					// state 5, then to 6 at the next frame time.
					state = 5;
				// Play the destruction sound and, for static objects, show an alert
					if (soundIndex != -1)
						SoundPlayer.playEffect(GameController.soundLoader.get(soundIndex));
						
						if (isStatic) {
						GameView.showMessage(name + " destroyed!");
					} 
					}else if (state == 5) { 
						frameIndex =  source.lastFrame(animation);
						state = 6;
					} else {
						// Static objects keep looping their last animation
						if (this.isStatic) {
							// Only static actors reach here in state 6; non-static ones return at
							// the top.
							frameIndex = 0;
						}
			       }
				}
				// Schedule the next frame
				nextFrameTime =  GameController.elapsedTime + source.frameDelay(animation);		
			}
			
			// Update current location and face properties
			source.draw(animation, frameIndex, spriteId, position);
			
			// Update the weapon
			if (hasWeapon) {
				weapon.update();
			}
			
		}
}
