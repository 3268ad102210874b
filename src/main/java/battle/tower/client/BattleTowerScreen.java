/*
 * Draws a fixed-size panel with three columns: six party slots, a tower-floor column with run
 * settings and run buttons, and a scrollable points shop. Network code pushes player, run and
 * party state in through the three update methods, and clicks send lock-in, start, forfeit and
 * purchase requests through BattleTowerNetwork. Each render pass clears every hover flag, and the
 * draw helpers set them again for the controls actually drawn. method_25402 acts only on those
 * flags, so a click always refers to the layout from the last frame. The constructor looks up a
 * Pokémon model renderer by reflection once per class load and caches it in static fields for
 * later instances.
 */
package battle.tower.client;

import battle.tower.BattleTower;
import battle.tower.data.ShopConfig;
import battle.tower.data.ShopItem;
import battle.tower.network.BattleTowerNetwork;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.entity.PoseType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1109;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.joml.Quaternionf;

/**
 * GUI screen for the Battle Tower feature.
 */
public class BattleTowerScreen extends class_437 {

    // === COLOR SCHEME (ARGB format) ===
    private static int color(int r, int g, int b, int a) {
        // Packs the four channels into one ARGB int with alpha in the top byte, so color(0, 0, 0,
        // 180) gives 180 << 24. Channels are not masked, so each must stay within 0-255 or it
        // spills into its neighbour.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    // Backgrounds
    private static final int PANEL_BG = color(15, 18, 28, 255);           // Dark blue-black
    private static final int HEADER_BG = color(20, 25, 40, 255);          // Slightly lighter
    private static final int SECTION_BG = color(18, 22, 35, 255);         // Section background
    private static final int BORDER_COLOR = color(50, 60, 90, 255);       // Subtle blue border
    private static final int BORDER_HIGHLIGHT = color(100, 120, 180, 255); // Brighter border

    // Accent colors
    private static final int ACCENT_BLUE = color(80, 140, 255, 255);      // Bright blue
    private static final int ACCENT_PURPLE = color(140, 80, 255, 255);    // Purple accent
    private static final int ACCENT_CYAN = color(80, 200, 255, 255);      // Cyan
    private static final int ACCENT_GOLD = color(255, 200, 80, 255);      // Gold for BP
    private static final int ACCENT_GREEN = color(80, 220, 120, 255);     // Success green

    // Text colors
    private static final int TEXT_PRIMARY = color(240, 245, 255, 255);    // White
    private static final int TEXT_SECONDARY = color(180, 190, 220, 255);  // Light blue-gray
    private static final int TEXT_DIM = color(120, 130, 160, 255);        // Dimmed text

    // Button colors
    private static final int BTN_BG = color(35, 45, 70, 255);             // Dark button
    private static final int BTN_HOVER = color(60, 80, 120, 255);         // Hover state
    private static final int BTN_ACTIVE = color(70, 110, 90, 255);        // Active/enabled
    private static final int BTN_DISABLED = color(30, 35, 50, 255);       // Disabled
    private static final int BTN_LOCKED = color(50, 100, 80, 255);        // Locked-in state

    // Tower floor colors
    private static final int TOWER_FLOOR_EMPTY = color(35, 40, 55, 255);  // Unexplored
    private static final int TOWER_FLOOR_CLEARED = color(50, 110, 70, 255); // Completed
    private static final int TOWER_FLOOR_CURRENT = color(60, 120, 200, 255); // Current

    // Party slot colors
    private static final int SLOT_EMPTY = color(30, 35, 50, 255);
    private static final int SLOT_FILLED = color(40, 50, 75, 255);
    private static final int SLOT_HOVER = color(60, 80, 120, 255);

    // === LAYOUT CONSTANTS ===
    private static final int GUI_WIDTH = 380;
    /**
     * Every section, button and hit test below is placed as an offset from guiLeft/guiTop inside
     * this 380x260 box.
     */
    private static final int GUI_HEIGHT = 260;

    // === DATA ===
    private final class_2338 blockPos;
    /**
     * Zero until method_25426 centres the panel, so drawing or hit tests before then use the
     * top-left corner of the window.
     */
    private int guiLeft;
    private int guiTop;

    // Tower state
    private int currentFloor = 1;
    private int highestFloor = 1;
    private int currentStreak = 0;
    /**
     * Shown in the header and used on the client to grey out shop rows and to block purchases the
     * player can't afford.
     */
    private int bpBalance = 0;
    private boolean runActive = false; // Disables settings when run is in progress

    // Level mode selection: 0 = Level 50, 1 = Level 100
    private int selectedLevelMode = 0;

    // Allow legendary Pokemon toggle
    private boolean allowLegendaries = false;

    // Battle mode selection: 0 = SINGLES, 1 = DOUBLES, 2 = COOP_DOUBLES
    private int selectedBattleMode = 0;

    // Shop state
    private int shopScrollOffset = 0;
    /**
     * Holds the absolute list index (scroll offset included) of the shop row under the mouse
     * during the last render, or -1 when none.
     */
    private int hoveredShopIndex = -1;
    /**
     * Filled once in the constructor and not reloaded while the screen is open.
     */
    private List<ShopItem> shopItems = new ArrayList<>();

    // Button hover states
    private boolean startBattleHovered = false;
    /**
     * These flags are recomputed on every render and are the only input method_25402 uses to
     * decide which control was clicked.
     */
    private boolean lockInHovered = false;
    private boolean forfeitHovered = false;
    private boolean closeHovered = false;
    private boolean shopUpHovered = false;
    private boolean shopDownHovered = false;
    private boolean levelModeHovered = false;
    private boolean legendaryToggleHovered = false;
    private boolean battleModeHovered = false;
    /**
     * Set locally by the Lock In click and overwritten by server state through updateRunState.
     */
    private boolean partyLockedIn = false;

    // Pokemon rendering
    private Map<Integer, FloatingState> pokemonStates = new HashMap<>();
    /**
     * Static, so the lookup result is shared by every instance; once the method is found or
     * reflectionFailed is set, later constructors skip the search.
     */
    private static Method drawProfilePokemonMethod = null;
    private static boolean reflectionFailed = false;

    // Party data
    private List<BattleTowerNetwork.PartyEntry> partyData = new ArrayList<>();

    public BattleTowerScreen(class_2338 blockPos) {
        super(class_2561.method_43471("screen.cobblemon_battle_tower.title"));
        this.blockPos = blockPos;

        // Load shop items
        this.shopItems.clear();
        // Copies the configured items into this screen's own list, so scrolling and indexing work
        // against a list the screen owns.
        for (ShopItem item : ShopConfig.getAllShopItems()) {
            this.shopItems.add(item);
        }

        // Initialize Pokemon states
        for (int i = 0; i < 6; i++) {
            // One animation state per slot index 0-5, matching the slot numbers that getPartySlot
            // and renderPokemonInSlot use.
            pokemonStates.put(i, new FloatingState());
        }

        // Try to get the drawProfilePokemon method via reflection
        if (drawProfilePokemonMethod == null && !reflectionFailed) {
            try {
                // A missing class throws here and is caught below, which marks reflection as
                // failed.
                Class<?> utilsClass = Class.forName("com.cobblemon.mod.common.client.gui.PokemonGuiUtilsKt");
                for (Method m : utilsClass.getDeclaredMethods()) {
                    if (m.getName().equals("drawProfilePokemon")) {
                        Class<?>[] params = m.getParameterTypes();
                        // Look for the specific overload that takes a resource location as first param
                        if (params.length > 0 && params[0] == class_2960.class) {
                            drawProfilePokemonMethod = m;
                            // Needed so invoke can reach the method even if it is not public.
                            drawProfilePokemonMethod.setAccessible(true);
                            BattleTower.LOGGER.info("Found drawProfilePokemon method with {} params", params.length);
                            break;
                        }
                    }
                }
                if (drawProfilePokemonMethod == null) {
                    BattleTower.LOGGER.warn("Could not find drawProfilePokemon method");
                    // Recording the failure stops every later screen from repeating the class
                    // scan.
                    reflectionFailed = true;
                }
            } catch (Exception e) {
                // Catches any Exception from the lookup, logs only its message and disables model
                // rendering for the rest of the session.
                BattleTower.LOGGER.warn("Failed to find drawProfilePokemon via reflection: {}", e.getMessage());
                reflectionFailed = true;
            }
        }
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.guiLeft = (this.field_22789 - GUI_WIDTH) / 2;
        // Centres the panel. For a 480x300 window, guiLeft = (480 - 380) / 2 = 50 and guiTop =
        // (300 - 260) / 2 = 20. A window smaller than the panel gives negative offsets.
        this.guiTop = (this.field_22790 - GUI_HEIGHT) / 2;

        // Request fresh data from server
        BattleTowerNetwork.requestDataSync();
    }

    /**
     * Stores the server values as given with no checks. The next render shows them, and bpBalance
     * gates purchases from then on.
     */
    public void updatePlayerData(int floor, int highest, int streak, int bp) {
        this.currentFloor = floor;
        this.highestFloor = highest;
        this.currentStreak = streak;
        this.bpBalance = bp;
    }

    /**
     * Update run state; settings are only taken over when locked in or a run is active.
     */
    public void updateRunState(boolean partyLockedIn, boolean runActive, String levelMode, boolean allowLegendaries, String battleMode) {
        // The two flags are always taken from the server, but the level, legend and battle-mode
        // settings are only copied while locked in or running, so choices the player is still
        // making before lock-in are not reset by a sync.
        this.partyLockedIn = partyLockedIn;
        this.runActive = runActive;
        if (partyLockedIn || runActive) {
            // Any string other than LEVEL_100 maps to 0, which keeps selectedLevelMode a valid
            // index for the two-entry array in drawSettingsSection.
            this.selectedLevelMode = switch (levelMode) {
                case "LEVEL_100" -> 1;
                default -> 0; // LEVEL_50
            };
            this.allowLegendaries = allowLegendaries;
            // Unknown strings fall back to 0, so selectedBattleMode always stays within the
            // three-entry battleModes array.
            this.selectedBattleMode = switch (battleMode) {
                case "DOUBLES" -> 1;
                case "COOP_DOUBLES" -> 2;
                default -> 0; // SINGLES
            };
        }
    }

    /**
     * Keeps the list reference as passed. Entries are matched by their slot field rather than list
     * position, and a null list would throw on size().
     */
    public void updatePartyData(List<BattleTowerNetwork.PartyEntry> entries) {
        this.partyData = entries;
        BattleTower.LOGGER.debug("Received party data with {} Pokemon", entries.size());
    }

    /**
     * The draw order puts the dim backdrop and panel first. Hover flags are cleared before the
     * sections run, so a control skipped this frame, such as Forfeit with no run active, can't
     * keep a stale hover from an earlier frame.
     */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Draw semi-transparent background
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, color(0, 0, 0, 180));

        // Draw main panel background
        drawPanel(graphics, guiLeft, guiTop, GUI_WIDTH, GUI_HEIGHT);

        // Draw header
        drawHeader(graphics);

        // Reset hover states
        startBattleHovered = false;
        lockInHovered = false;
        forfeitHovered = false;
        closeHovered = false;
        shopUpHovered = false;
        shopDownHovered = false;
        hoveredShopIndex = -1;
        levelModeHovered = false;
        legendaryToggleHovered = false;
        battleModeHovered = false;

        // Draw sections
        drawPartySection(graphics, mouseX, mouseY, partialTick);
        // The tower section sets the lock-in, battle and forfeit flags, and through
        // drawSettingsSection the three setting flags. The shop section sets the scroll flags and
        // hoveredShopIndex.
        drawTowerSection(graphics, mouseX, mouseY);
        drawShopSection(graphics, mouseX, mouseY);

        // Draw close button
        int closeBtnX = guiLeft + GUI_WIDTH - 55;
        int closeBtnY = guiTop + GUI_HEIGHT - 26;
        // Sits at guiLeft + 325, guiTop + 234, the bottom-right corner of the panel, on the same
        // row as the run buttons.
        closeHovered = drawButton(graphics, closeBtnX, closeBtnY, 50, 20, "Close", mouseX, mouseY, true);

        // Draw tooltip for start battle button if not locked in
        if (!partyLockedIn && isMouseOverStartBattleButton(mouseX, mouseY)) {
            // A separate geometry test is needed because drawButton reports no hover for a
            // disabled button, and Battle is disabled exactly when this hint applies.
            graphics.method_51438(this.field_22793, class_2561.method_43470("§cPlease lock in your team to start"), mouseX, mouseY);
        }

        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Repeats the Battle-button layout from drawTowerSection, and the two must be changed
     * together. sectionX = guiLeft + 55 gives towerCenterX = guiLeft + 135. totalBtnWidth = 173,
     * so btnStartX = guiLeft + 49 and the button covers x from guiLeft + 108 to guiLeft + 163 and
     * y from guiTop + 234 to guiTop + 256.
     */
    private boolean isMouseOverStartBattleButton(int mouseX, int mouseY) {
        int sectionX = guiLeft + 55;
        int sectionY = guiTop + 30;
        int sectionW = 160;
        int sectionH = 200;
        int towerCenterX = sectionX + sectionW / 2;
        int btnW = 55;
        int btnSpacing = 4;
        int totalBtnWidth = btnW * 3 + btnSpacing * 2;
        int btnStartX = towerCenterX - totalBtnWidth / 2;
        int btnY = sectionY + sectionH + 4;
        int startBtnX = btnStartX + btnW + btnSpacing;

        return mouseX >= startBtnX && mouseX < startBtnX + btnW && mouseY >= btnY && mouseY < btnY + 22;
    }

    /**
     * Draw a beveled panel with gradient border
     */
    private void drawPanel(class_332 graphics, int x, int y, int w, int h) {
        // Background fill
        graphics.method_25294(x, y, x + w, y + h, PANEL_BG);

        // Outer border
        graphics.method_25294(x, y, x + w, y + 2, BORDER_HIGHLIGHT);
        // Four 2-pixel strips frame the panel along its bottom, left and right edges plus the top
        // strip above.
        graphics.method_25294(x, y + h - 2, x + w, y + h, BORDER_HIGHLIGHT);
        graphics.method_25294(x, y, x + 2, y + h, BORDER_HIGHLIGHT);
        graphics.method_25294(x + w - 2, y, x + w, y + h, BORDER_HIGHLIGHT);

        // Inner shadow
        graphics.method_25294(x + 2, y + 2, x + w - 2, y + 3, color(0, 0, 0, 100));
        // A one-pixel translucent line runs along the top and left edges only, just inside the
        // border.
        graphics.method_25294(x + 2, y + 2, x + 3, y + h - 2, color(0, 0, 0, 100));

        // Corner accents
        drawDiamond(graphics, x + 8, y + 8, 2, ACCENT_BLUE);
        // Both accents sit 8 pixels in from the top corners, blue on the left and purple on the
        // right.
        drawDiamond(graphics, x + w - 8, y + 8, 2, ACCENT_PURPLE);
    }

    /**
     * Draw a small diamond shape (for decorative corners)
     */
    private void drawDiamond(class_332 graphics, int centerX, int centerY, int size, int color) {
        // Upper half, drawn row by row from the tip down to centerY, widening by 2 pixels per row.
        // For size 2 the rows are 1, 3 and 5 pixels wide.
        for (int i = 0; i <= size; i++) {
            graphics.method_25294(centerX - i, centerY - size + i, centerX + i + 1, centerY - size + i + 1, color);
        }
        for (int i = 0; i <= size; i++) {
            // Mirror image for the lower half. The centre row is drawn again with the same width,
            // so the shape stays symmetric.
            graphics.method_25294(centerX - i, centerY + size - i, centerX + i + 1, centerY + size - i + 1, color);
        }
    }

    /**
     * Draw the header with title and BP display
     */
    private void drawHeader(class_332 graphics) {
        int headerY = guiTop + 2;
        int headerH = 24;

        // Header band, 24 pixels tall, inset 2 pixels inside the panel border.
        graphics.method_25294(guiLeft + 2, headerY, guiLeft + GUI_WIDTH - 2, headerY + headerH, HEADER_BG);

        for (int i = 0; i < GUI_WIDTH - 4; i++) {
            // Alpha varies between 45 and 155 along the strip (100 ± 55 × sine). At 0.05 radians
            // per pixel one full wave spans about 126 pixels, so the 376-pixel strip shows about
            // three waves.
            int alpha = 100 + (int)(55 * Math.sin(i * 0.05));
            int gradientColor = color(100, 120, 180, alpha);
            graphics.method_25294(guiLeft + 2 + i, headerY, guiLeft + 3 + i, headerY + 2, gradientColor);
        }

        String title = "Battle Tower";
        int titleX = guiLeft + 10;
        int titleY = headerY + 8;

        class_4587 matrices = graphics.method_51448();
        matrices.method_22903();

        // The dark copy is drawn first, offset by one pixel, so the coloured letters drawn next
        // sit on top of it as a shadow.
        graphics.method_51433(this.field_22793, title, titleX + 1, titleY + 1, color(0, 0, 0, 180), false);

        int charX = titleX;
        for (int i = 0; i < title.length(); i++) {
            char c = title.charAt(i);
            // progress runs from 0 to (n-1)/n, moving the letters from (80,140,255) toward purple.
            // For the 12-character title the last letter gets r = 135 and g = 85.
            float progress = (float) i / title.length();
            int r = (int) (80 + 60 * progress);
            int g = (int) (140 - 60 * progress);
            int b = 255;
            int color = color(r, g, b, 255);
            graphics.method_51433(this.field_22793, String.valueOf(c), charX, titleY, color, false);
            // Each letter is drawn separately to get its own colour, so the x position advances by
            // that letter's measured width.
            charX += this.field_22793.method_1727(String.valueOf(c));
        }

        matrices.method_22909();

        String bpText = bpBalance + " BP";
        int bpWidth = this.field_22793.method_1727(bpText);
        // Right-aligns the balance 12 pixels from the panel edge. A 30-pixel-wide text starts at
        // guiLeft + 338.
        int bpX = guiLeft + GUI_WIDTH - bpWidth - 12;

        // The backdrop and outline extend 4 pixels past the text on each side and run from 2
        // pixels above the text line to 10 below its top.
        graphics.method_25294(bpX - 4, titleY - 2, bpX + bpWidth + 4, titleY + 10, color(40, 50, 70, 200));
        graphics.method_49601(bpX - 4, titleY - 2, bpWidth + 8, 12, ACCENT_GOLD);
        graphics.method_51433(this.field_22793, bpText, bpX, titleY, ACCENT_GOLD, false);

        int sepY = headerY + headerH - 1;
        graphics.method_25294(guiLeft + 6, sepY, guiLeft + GUI_WIDTH - 6, sepY + 1, BORDER_COLOR);
        // The three diamonds sit on the separator line at the centre and 30 pixels in from each
        // side.
        drawDiamond(graphics, guiLeft + GUI_WIDTH / 2, sepY, 3, ACCENT_CYAN);
        drawDiamond(graphics, guiLeft + 30, sepY, 2, ACCENT_BLUE);
        drawDiamond(graphics, guiLeft + GUI_WIDTH - 30, sepY, 2, ACCENT_PURPLE);
    }

    /**
     * Draw party section with Pokemon display
     */
    private void drawPartySection(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        int sectionX = guiLeft + 8;
        int sectionY = guiTop + 30;
        int slotSize = 32;
        int slotSpacing = 4;

        // The strings carry § formatting codes, which change colour or style on top of the colour
        // argument passed alongside.
        String partyLabel = partyLockedIn ? "§aLocked §2✓" : "§lTeam:";
        graphics.method_51433(this.field_22793, partyLabel, sectionX, sectionY, partyLockedIn ? ACCENT_GREEN : TEXT_SECONDARY, false);

        int slotsStartY = sectionY + 14;
        // Slots are stacked every 36 pixels starting at guiTop + 44, so slot 5 spans guiTop + 224
        // to guiTop + 256, just inside the 260-pixel panel.
        for (int i = 0; i < 6; i++) {
            int slotX = sectionX;
            int slotY = slotsStartY + i * (slotSize + slotSpacing);

            BattleTowerNetwork.PartyEntry pokemon = getPartySlot(i);
            boolean hasPokemon = pokemon != null;

            boolean hovered = mouseX >= slotX && mouseX < slotX + slotSize && mouseY >= slotY && mouseY < slotY + slotSize;

            // Only filled slots react to hover. Empty slots keep one colour.
            int slotColor = hasPokemon ? (hovered ? SLOT_HOVER : SLOT_FILLED) : SLOT_EMPTY;
            graphics.method_25294(slotX, slotY, slotX + slotSize, slotY + slotSize, slotColor);
            graphics.method_49601(slotX, slotY, slotSize, slotSize, partyLockedIn ? ACCENT_GREEN : BORDER_COLOR);

            if (hasPokemon) {
                renderPokemonInSlot(graphics, pokemon, slotX, slotY, slotSize, i, partialTick);

                String lvl = "Lv" + pokemon.level();
                class_4587 matrices = graphics.method_51448();
                matrices.method_22903();
                float scale = 0.7f;
                matrices.method_22905(scale, scale, 1.0f);
                // The coordinates are divided by the 0.7 scale so that, after scaling, the level
                // text lands 8 pixels above the slot bottom, centred horizontally. For example, x
                // = guiLeft + 24 becomes (guiLeft + 24) / 0.7.
                int scaledX = (int)((slotX + slotSize / 2) / scale);
                int scaledY = (int)((slotY + slotSize - 8) / scale);
                graphics.method_25300(this.field_22793, lvl, scaledX, scaledY, TEXT_DIM);
                // Popping restores the unscaled matrix before the next slot is drawn.
                matrices.method_22909();
            } else {
                graphics.method_25300(this.field_22793, "-", slotX + slotSize / 2, slotY + slotSize / 2 - 4, TEXT_DIM);
            }
        }
    }

    /**
     * Linear search on each entry's slot field. The first match wins, and null means the slot is
     * drawn as empty with a dash.
     */
    private BattleTowerNetwork.PartyEntry getPartySlot(int slot) {
        for (BattleTowerNetwork.PartyEntry entry : partyData) {
            if (entry.slot() == slot) return entry;
        }
        return null;
    }

    /**
     * The pushed flag records whether a matrix push is still open, so the catch block pops exactly
     * once and only if needed, keeping the stack balanced for the rest of the frame.
     */
    private void renderPokemonInSlot(class_332 graphics, BattleTowerNetwork.PartyEntry pokemon, int slotX, int slotY, int slotSize, int slotIndex, float partialTick) {
        boolean pushed = false;
        try {
            // Parses the species string. A malformed id throws here and goes to the fallback
            // initial.
            class_2960 speciesId = class_2960.method_60654(pokemon.speciesId());
            FloatingState state = pokemonStates.get(slotIndex);

            // Set shiny aspect if Pokemon is shiny
            Set<String> aspects = pokemon.shiny() ? Set.of("shiny") : Set.of();
            // The aspects are reset on every frame from the shiny flag, so a slot whose Pokémon
            // changes is drawn without any old aspect.
            state.setCurrentAspects(aspects);

            class_4587 matrices = graphics.method_51448();
            matrices.method_22903();
            pushed = true;

            // Position in center of slot
            matrices.method_22904(slotX + slotSize / 2.0, slotY + 1.0, 0.0);
            // After moving the origin to the slot's horizontal centre, 1 pixel below its top, the
            // model is scaled 2.5 times in x and y.
            matrices.method_22905(2.5f, 2.5f, 1f);

            // Rotation for the 3D profile view
            Quaternionf rotation = new Quaternionf();
            // Fixed tilt of 13 degrees about X and 35 degrees about Y gives every slot the same
            // angled profile view.
            rotation.rotationXYZ((float) Math.toRadians(13), (float) Math.toRadians(35), 0f);

            if (drawProfilePokemonMethod != null) {
                int paramCount = drawProfilePokemonMethod.getParameterCount();

                Object[] args;
                // 16-param overload
                if (paramCount == 16) {
                    // Arguments are positional and must match the overload's parameter order and
                    // types exactly. A mismatch makes invoke throw, which falls through to the
                    // fallback initial.
                    args = new Object[] {
                        speciesId,
                        matrices,
                        rotation,
                        PoseType.PROFILE,
                        state,
                        partialTick,
                        4.5f,
                        true,
                        false,
                        false,
                        1.0f,
                        1.0f,
                        1.0f,
                        1.0f,
                        0f,
                        0f
                    };
                }
                // 13-param overload
                else if (paramCount == 13) {
                    args = new Object[] {
                        speciesId,
                        matrices,
                        rotation,
                        PoseType.PROFILE,
                        state,
                        partialTick,
                        4.5f,
                        true,
                        false,
                        1.0f,
                        1.0f,
                        1.0f,
                        1.0f
                    };
                }
                // Fallback for unknown param counts - try dynamic building
                else {
                    BattleTower.LOGGER.debug("drawProfilePokemon has {} params, trying dynamic call", paramCount);
                    args = buildArgsForParamCount(paramCount, speciesId, matrices, rotation, state, partialTick);
                }

                // The receiver is null because the looked-up method is invoked as a static
                // function.
                drawProfilePokemonMethod.invoke(null, args);
            }

            // The pop comes before the fallback so the initial is drawn in plain slot coordinates,
            // not the 2.5x scaled space.
            matrices.method_22909();
            pushed = false;
            if (drawProfilePokemonMethod == null) {
                // Method not available, show species initial as fallback, in slot coordinates
                drawFallbackPokemon(graphics, pokemon, slotX, slotY, slotSize);
            }
        } catch (Exception e) {
            // If rendering fails, undo the slot's push and show species initial as fallback
            if (pushed) graphics.method_51448().method_22909();
            // Any failure, whether in parsing, invocation or inside the model renderer, only logs
            // at debug level and shows the initial instead, so one bad entry doesn't break the
            // rest of the screen.
            BattleTower.LOGGER.debug("Pokemon render failed: {}", e.getMessage());
            drawFallbackPokemon(graphics, pokemon, slotX, slotY, slotSize);
        }
    }

    /**
     * Always starts with the same six leading arguments, then appends one extra per position while
     * count exceeds that position. For count = 14 it adds 4.5, true, false, false and four 1.0
     * values, giving 14 arguments.
     */
    private Object[] buildArgsForParamCount(int count, class_2960 speciesId, class_4587 matrices, Quaternionf rotation, FloatingState state, float partialTick) {
        // Try to build a compatible argument array for unknown versions
        List<Object> args = new ArrayList<>();
        args.add(speciesId);
        args.add(matrices);
        args.add(rotation);  // Quaternion rotation
        args.add(PoseType.PROFILE);  // PoseType
        args.add(state);
        args.add(partialTick);

        // Add optional parameters based on count
        if (count > 6) args.add(4.5f);
        if (count > 7) args.add(true);
        if (count > 8) args.add(false);
        if (count > 9) args.add(false);
        if (count > 10) args.add(1.0f);
        if (count > 11) args.add(1.0f);
        if (count > 12) args.add(1.0f);
        if (count > 13) args.add(1.0f);
        if (count > 14) args.add(0f);
        if (count > 15) args.add(0f);

        // Counts below 6 still yield six arguments and counts above 16 are capped at 16. In both
        // cases invoke throws and the catch shows the fallback.
        return args.toArray();
    }

    private void drawFallbackPokemon(class_332 graphics, BattleTowerNetwork.PartyEntry pokemon, int slotX, int slotY, int slotSize) {
        String speciesName = pokemon.speciesName();
        // An empty species name gives "?" instead of a letter.
        String initial = speciesName.length() > 0 ? speciesName.substring(0, 1).toUpperCase() : "?";
        graphics.method_25300(this.field_22793, initial, slotX + slotSize / 2, slotY + slotSize / 2 - 4, TEXT_PRIMARY);
    }

    /**
     * Draw tower floor visualization with run settings and run controls
     */
    private void drawTowerSection(class_332 graphics, int mouseX, int mouseY) {
        // The tower column spans guiLeft + 55 to guiLeft + 215 horizontally and 200 pixels down
        // from guiTop + 30.
        int sectionX = guiLeft + 55;
        int sectionY = guiTop + 30;
        int sectionW = 160;
        int sectionH = 200;

        // Draw section background with accent border
        graphics.method_25294(sectionX, sectionY, sectionX + sectionW, sectionY + sectionH, SECTION_BG);
        graphics.method_49601(sectionX, sectionY, sectionW, sectionH, BORDER_HIGHLIGHT);

        int towerCenterX = sectionX + sectionW / 2;
        int towerTopY = sectionY + 10;
        // The bottom 50 pixels are kept for the settings rows, leaving a 140-pixel tall area for
        // the floor bars.
        int towerBottomY = sectionY + sectionH - 50;
        int towerHeight = towerBottomY - towerTopY;

        // Draw tower floors as a vertical visualization
        int floorsToShow = 10;
        // A window of ten floors, with the current floor fifth from the bottom when possible. For
        // currentFloor = 7, startFloor is 3 and the bars show 12 at the top down to 3 at the
        // bottom. Floors below 5 pin the window to start at 1.
        int startFloor = Math.max(1, currentFloor - 4);

        for (int i = 0; i < floorsToShow; i++) {
            int floor = startFloor + (floorsToShow - 1 - i);
            // i = 0 is the top bar, which holds the highest floor in the window. progress goes
            // from 0 at the top to 1 at the bottom.
            float progress = (float) i / (floorsToShow - 1);

            // Bars widen from 40 pixels at the top to 140 at the bottom, giving a tapered tower
            // shape.
            int floorWidth = 40 + (int)(progress * 100);
            int floorHeight = 12;
            int floorX = towerCenterX - floorWidth / 2;
            // y runs from towerTopY to towerTopY + 128 so the lowest 12-pixel bar ends exactly at
            // towerBottomY.
            int floorY = towerTopY + (int)(progress * (towerHeight - floorHeight));

            int floorColor;
            int borderColor;

            // Colour depends only on how the floor compares with currentFloor: below it is
            // cleared, equal is current, above is unexplored.
            if (floor < currentFloor) {
                floorColor = TOWER_FLOOR_CLEARED;
                borderColor = ACCENT_GREEN;
            } else if (floor == currentFloor) {
                floorColor = TOWER_FLOOR_CURRENT;
                borderColor = ACCENT_CYAN;
            } else {
                floorColor = TOWER_FLOOR_EMPTY;
                borderColor = BORDER_COLOR;
            }

            graphics.method_25294(floorX, floorY, floorX + floorWidth, floorY + floorHeight, floorColor);
            graphics.method_49601(floorX, floorY, floorWidth, floorHeight, borderColor);

            String floorNum = String.valueOf(floor);
            int textColor = floor == currentFloor ? ACCENT_CYAN : (floor < currentFloor ? ACCENT_GREEN : TEXT_DIM);

            // Only the current floor gets a dark copy one pixel lower as a text shadow.
            if (floor == currentFloor) {
                graphics.method_25300(this.field_22793, floorNum, towerCenterX, floorY + 3, color(0, 0, 0, 150));
            }
            graphics.method_25300(this.field_22793, floorNum, towerCenterX, floorY + 2, textColor);
        }

        // Draw tower stats on right side of tower section
        int statsX = sectionX + sectionW - 48;
        int statsY = sectionY + 6;

        String floorText = "§bFloor: §f" + currentFloor;
        String streakText = "§aStreak: §f" + currentStreak;
        String highText = "§dBest: §f" + highestFloor;

        graphics.method_51433(this.field_22793, floorText, statsX, statsY, TEXT_SECONDARY, false);
        graphics.method_51433(this.field_22793, streakText, statsX, statsY + 12, TEXT_SECONDARY, false);
        graphics.method_51433(this.field_22793, highText, statsX, statsY + 24, TEXT_SECONDARY, false);

        // Draw current run settings at bottom
        int settingsY = sectionY + sectionH - 48;
        // Settings rows start at sectionY + 152, just under the floor bars, and are 140 pixels
        // wide.
        drawSettingsSection(graphics, sectionX + 10, settingsY, sectionW - 20, mouseX, mouseY);

        // Draw buttons: Lock In + Start Battle + Forfeit
        int btnW = 55;
        int btnSpacing = 4;
        int totalBtnWidth = btnW * 3 + btnSpacing * 2;
        int btnStartX = towerCenterX - totalBtnWidth / 2;
        // The run buttons sit 4 pixels below the section box, which must match the geometry in
        // isMouseOverStartBattleButton.
        int btnY = sectionY + sectionH + 4;

        // Lock In button - shown when not locked in
        if (!partyLockedIn) {
            // When the party is empty the button is disabled, and because drawButton then reports
            // no hover, a click can't lock in an empty team.
            lockInHovered = drawButton(graphics, btnStartX, btnY, btnW, 22, "Lock In", mouseX, mouseY, hasValidParty());
        } else {
            drawLockedButton(graphics, btnStartX, btnY, btnW, 22, "§a✓ Locked", mouseX, mouseY);
        }

        // Start Battle button - enabled only when party is locked in
        int startBtnX = btnStartX + btnW + btnSpacing;
        // Disabled until locked in, so startBattleHovered can only be true when partyLockedIn
        // holds.
        startBattleHovered = drawButton(graphics, startBtnX, btnY, btnW, 22, "§lBattle", mouseX, mouseY, partyLockedIn);

        // Forfeit button - only shown when run is active
        int forfeitBtnX = startBtnX + btnW + btnSpacing;
        // When no run is active the button is not drawn, and forfeitHovered keeps the false value
        // set at the start of render.
        if (runActive) {
            forfeitHovered = drawButton(graphics, forfeitBtnX, btnY, btnW, 22, "§cForfeit", mouseX, mouseY, true);
        }

        // Drawn at btnY + 26, which equals guiTop + 260, the bottom edge of the panel.
        if (!hasValidParty() && !partyLockedIn) {
            graphics.method_25300(this.field_22793, "Need at least 1 Pokemon!", towerCenterX, btnY + 26, color(200, 100, 100, 255));
        }
    }

    /**
     * The only requirement is one or more received party entries. Level and species are not
     * checked.
     */
    private boolean hasValidParty() {
        // Just need at least 1 Pokemon in the party
        return !partyData.isEmpty();
    }

    /**
     * Rows are 11 pixels apart. While a run is active the change buttons are not drawn, so their
     * hover flags stay false and the current settings are shown read-only.
     */
    private void drawSettingsSection(class_332 graphics, int x, int y, int w, int mouseX, int mouseY) {
        int settingY = y;
        int settingSpacing = 11;  // Vertical spacing between settings

        // Level mode setting
        String[] levelModes = {"Lv50", "Lv100"};
        // Valid only while selectedLevelMode is 0 or 1, which the switch in updateRunState and the
        // modulo-2 toggle on click ensure.
        String levelModeText = "Level: " + levelModes[selectedLevelMode];
        graphics.method_51433(this.field_22793, levelModeText, x, settingY, TEXT_SECONDARY, false);

        if (!runActive) {
            int levelBtnX = x + w - 20;
            levelModeHovered = drawSmallButton(graphics, levelBtnX, settingY - 2, 18, 10, "▼", mouseX, mouseY, true);
        }

        settingY += settingSpacing;

        // Legendary toggle setting
        String legendaryText = "Legends: " + (allowLegendaries ? "§aON" : "§cOFF");
        graphics.method_51433(this.field_22793, legendaryText, x, settingY, TEXT_SECONDARY, false);

        if (!runActive) {
            int legendaryBtnX = x + w - 28;
            int legendaryBtnW = 26;
            // This hit test is done inline rather than through drawSmallButton because the control
            // shows coloured ON/OFF text and has a border.
            legendaryToggleHovered = mouseX >= legendaryBtnX && mouseX < legendaryBtnX + legendaryBtnW &&
                                      mouseY >= settingY - 2 && mouseY < settingY + 8;

            int toggleBg = legendaryToggleHovered ? BTN_HOVER : BTN_BG;
            graphics.method_25294(legendaryBtnX, settingY - 2, legendaryBtnX + legendaryBtnW, settingY + 8, toggleBg);
            graphics.method_49601(legendaryBtnX, settingY - 2, legendaryBtnW, 10, BORDER_COLOR);

            String toggleText = allowLegendaries ? "§aON" : "§cOFF";
            graphics.method_25300(this.field_22793, toggleText, legendaryBtnX + legendaryBtnW / 2, settingY - 1,
                allowLegendaries ? ACCENT_GREEN : color(200, 100, 100, 255));
        }

        settingY += settingSpacing;

        // Battle mode setting
        String[] battleModes = {"Singles", "Doubles", "Co-Op"};
        String battleModeText = "Mode: " + battleModes[selectedBattleMode];
        graphics.method_51433(this.field_22793, battleModeText, x, settingY, TEXT_SECONDARY, false);

        if (!runActive) {
            int battleBtnX = x + w - 20;
            battleModeHovered = drawSmallButton(graphics, battleBtnX, settingY - 2, 18, 10, "▼", mouseX, mouseY, true);
        }

        // Show BP reward note if legendaries are allowed
        if (allowLegendaries) {
            // A fourth row appears only when legendaries are on, at settingY + 33, still inside
            // the section.
            settingY += settingSpacing;
            String bpRewardText = "§7BP: 1/win";
            graphics.method_51433(this.field_22793, bpRewardText, x, settingY, TEXT_DIM, false);
        }
    }

    /**
     * Hovering has no effect and nothing is returned, so the locked button can't be clicked.
     */
    private void drawLockedButton(class_332 graphics, int x, int y, int w, int h, String text, int mouseX, int mouseY) {
        graphics.method_25294(x, y, x + w, y + h, BTN_LOCKED);
        graphics.method_49601(x, y, w, h, ACCENT_GREEN);
        // The width is measured on the text without its colour code and check mark.
        String plainText = text.replace("§a", "").replace("✓ ", "");
        // Ten extra pixels are subtracted as room for the removed "✓ ", so the full string drawn
        // next comes out roughly centred.
        int textX = x + (w - this.field_22793.method_1727(plainText) - 10) / 2;
        int textY = y + (h - 8) / 2;
        graphics.method_51433(this.field_22793, text, textX, textY, ACCENT_GREEN, false);
    }

    /**
     * Draw the shop section
     */
    private void drawShopSection(class_332 graphics, int mouseX, int mouseY) {
        // The shop column spans guiLeft + 222 to guiLeft + 372, the same rectangle method_25401
        // uses for wheel scrolling.
        int sectionX = guiLeft + 222;
        int sectionY = guiTop + 30;
        int sectionW = 150;
        int sectionH = 200;

        // Draw section background
        graphics.method_25294(sectionX, sectionY, sectionX + sectionW, sectionY + sectionH, SECTION_BG);
        graphics.method_49601(sectionX, sectionY, sectionW, sectionH, ACCENT_PURPLE);

        // Shop header
        graphics.method_51433(this.field_22793, "§lBP Shop", sectionX + 5, sectionY + 4, ACCENT_GOLD, false);

        // Separator line
        graphics.method_25294(sectionX + 4, sectionY + 16, sectionX + sectionW - 4, sectionY + 17, BORDER_COLOR);

        // Draw shop items
        int itemY = sectionY + 20;
        int itemHeight = 18;
        int visibleItems = 9;

        // Up to nine rows from shopScrollOffset onward. The bound check stops early when fewer
        // items remain.
        for (int i = 0; i < visibleItems && (i + shopScrollOffset) < shopItems.size(); i++) {
            int index = i + shopScrollOffset;
            ShopItem item = shopItems.get(index);

            int itemX = sectionX + 4;
            int currentY = itemY + i * itemHeight;
            // Rows are 126 pixels wide, leaving the last 20 pixels of the column for the scroll
            // buttons at sectionX + 132.
            int itemW = sectionW - 24; // Leave space for scroll

            // Check hover
            boolean hovered = mouseX >= itemX && mouseX < itemX + itemW &&
                              mouseY >= currentY && mouseY < currentY + itemHeight - 1;

            // The hover box stops one pixel short of the next row, so adjacent rows never both
            // count as hovered.
            if (hovered) {
                // Stores the absolute index so the click handler can use it directly with
                // shopItems.
                hoveredShopIndex = index;
                graphics.method_25294(itemX, currentY, itemX + itemW, currentY + itemHeight - 1, BTN_HOVER);
            }

            // Item name
            boolean canAfford = bpBalance >= item.bpCost();
            int nameColor = canAfford ? TEXT_PRIMARY : TEXT_DIM;
            graphics.method_51433(this.field_22793, item.displayName(), itemX + 2, currentY + 5, nameColor, false);

            // Cost
            String priceText = item.bpCost() + " BP";
            int priceColor = canAfford ? ACCENT_GOLD : color(150, 80, 80, 255);
            // Right-aligns the price 2 pixels inside the row's right end.
            int priceX = itemX + itemW - this.field_22793.method_1727(priceText) - 2;
            graphics.method_51433(this.field_22793, priceText, priceX, currentY + 5, priceColor, false);
        }

        // Scroll buttons
        int scrollBtnX = sectionX + sectionW - 18;
        // Up is enabled only when scrolled. Down is enabled while items lie beyond the window:
        // with 12 items the offset stops at 3, because 3 + 9 is not less than 12.
        shopUpHovered = drawSmallButton(graphics, scrollBtnX, sectionY + 20, 14, 14, "▲", mouseX, mouseY, shopScrollOffset > 0);
        shopDownHovered = drawSmallButton(graphics, scrollBtnX, sectionY + sectionH - 18, 14, 14, "▼", mouseX, mouseY,
            shopScrollOffset + visibleItems < shopItems.size());

        // Hint for hovered item
        if (hoveredShopIndex >= 0) {
            graphics.method_51433(this.field_22793, "Click to buy", sectionX + 5, sectionY + sectionH - 12, TEXT_DIM, false);
        }
    }

    /**
     * Hover requires enabled, so a disabled button never reports a hover and its click branch
     * can't fire.
     */
    private boolean drawButton(class_332 graphics, int x, int y, int w, int h, String text, int mouseX, int mouseY, boolean enabled) {
        boolean hovered = enabled && mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;

        // A disabled button gets its own colour regardless of the mouse position.
        int bgColor = !enabled ? BTN_DISABLED : hovered ? BTN_HOVER : BTN_BG;
        graphics.method_25294(x, y, x + w, y + h, bgColor);

        graphics.method_49601(x, y, w, h, hovered ? BORDER_HIGHLIGHT : BORDER_COLOR);

        int textColor = enabled ? TEXT_PRIMARY : TEXT_DIM;
        int centerX = x + w / 2;
        int centerY = y + (h - 8) / 2;
        graphics.method_25300(this.field_22793, text, centerX, centerY, textColor);

        return hovered;
    }

    /**
     * Same hover rule as drawButton but with no border, and the label uses the secondary text
     * colour.
     */
    private boolean drawSmallButton(class_332 graphics, int x, int y, int w, int h, String text, int mouseX, int mouseY, boolean enabled) {
        boolean hovered = enabled && mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;

        int bgColor = !enabled ? BTN_DISABLED : hovered ? BTN_HOVER : BTN_BG;
        graphics.method_25294(x, y, x + w, y + h, bgColor);

        int textColor = enabled ? TEXT_SECONDARY : TEXT_DIM;
        graphics.method_25300(this.field_22793, text, x + w / 2, y + (h - 8) / 2, textColor);

        return hovered;
    }

    /**
     * Only button 0 is handled, by testing the last frame's hover flags in a fixed order. The
     * first match returns true, and anything else goes to the base handler.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Lock In button - locks the team locally
            if (lockInHovered && !partyLockedIn && hasValidParty()) {
                // Locking in only changes the local flag. The server gets the team settings when
                // Battle is pressed.
                playClickSound();
                partyLockedIn = true;
                return true;
            }

            // Start Battle button - only enabled when locked in
            if (startBattleHovered && partyLockedIn) {
                playClickSound();
                // If run is not active, send lock-in team data first
                if (!runActive) {
                    // Settings are turned back into the mode strings that updateRunState parses,
                    // and the lock-in message is sent before the start request.
                    String levelMode = switch (selectedLevelMode) {
                        case 1 -> "LEVEL_100";
                        default -> "LEVEL_50";
                    };
                    String battleMode = switch (selectedBattleMode) {
                        case 1 -> "DOUBLES";
                        case 2 -> "COOP_DOUBLES";
                        default -> "SINGLES";
                    };
                    BattleTowerNetwork.sendLockInTeam(levelMode, allowLegendaries, battleMode);
                }
                // Sends the displayed floor and this screen's block position, then closes the
                // screen.
                BattleTowerNetwork.sendStartBattleRequest(currentFloor, blockPos);
                this.method_25419();
                return true;
            }

            // Forfeit button - only when run is active
            if (forfeitHovered && runActive) {
                playClickSound();
                BattleTowerNetwork.sendForfeitRun();
                // Both flags are cleared at once without waiting for the server, and a later
                // updateRunState overwrites them.
                runActive = false;
                partyLockedIn = false;
                return true;
            }

            if (closeHovered) {
                playClickSound();
                this.method_25419();
                return true;
            }

            // Settings buttons disabled when run is active
            if (!runActive) {
                // The setting clicks wrap: the level toggles between 0 and 1 via modulo 2, and the
                // battle mode cycles 0→1→2→0 via modulo 3.
                if (levelModeHovered) {
                    playClickSound();
                    // Toggle between Level 50 (0) and Level 100 (1)
                    selectedLevelMode = (selectedLevelMode + 1) % 2;
                    return true;
                }

                if (legendaryToggleHovered) {
                    playClickSound();
                    allowLegendaries = !allowLegendaries;
                    return true;
                }

                if (battleModeHovered) {
                    playClickSound();
                    // Cycle through Singles (0), Doubles (1), Co-Op (2)
                    selectedBattleMode = (selectedBattleMode + 1) % 3;
                    return true;
                }
            }

            // The offset is checked again here as well as in the button's enabled state, so the
            // offset never goes below 0.
            if (shopUpHovered && shopScrollOffset > 0) {
                playClickSound();
                shopScrollOffset--;
                return true;
            }

            // The 9 must match visibleItems in drawShopSection, otherwise scrolling and the drawn
            // window would disagree.
            if (shopDownHovered && shopScrollOffset + 9 < shopItems.size()) {
                playClickSound();
                shopScrollOffset++;
                return true;
            }

            // The range check keeps a stale index from reading past the list.
            if (hoveredShopIndex >= 0 && hoveredShopIndex < shopItems.size()) {
                ShopItem item = shopItems.get(hoveredShopIndex);
                // The balance is not reduced locally. The header updates only when the server
                // sends new player data.
                if (bpBalance >= item.bpCost()) {
                    playClickSound();
                    BattleTowerNetwork.sendPurchaseRequest(item.id());
                }
                // A click on a row the player can't afford is still consumed, with no sound and no
                // request.
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Handles the mouse wheel only inside the shop rectangle.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        int sectionX = guiLeft + 222;
        int sectionY = guiTop + 30;
        int sectionW = 150;
        int sectionH = 200;

        if (mouseX >= sectionX && mouseX < sectionX + sectionW &&
            mouseY >= sectionY && mouseY < sectionY + sectionH) {
            // Each wheel event moves one row whatever its magnitude, within the same limits as the
            // arrow buttons.
            if (scrollY > 0 && shopScrollOffset > 0) {
                shopScrollOffset--;
            } else if (scrollY < 0 && shopScrollOffset + 9 < shopItems.size()) {
                shopScrollOffset++;
            }
            // The event is consumed inside the shop even at a scroll limit, so it never reaches
            // the base handler there.
            return true;
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    /**
     * Plays the click sound on the client only. Every successful button action calls it before
     * changing state.
     */
    private void playClickSound() {
        class_310.method_1551().method_1483().method_4873(
            class_1109.method_47978(class_3417.field_15015, 1.0F));
    }

    /**
     * Left empty so no separate background pass is drawn. The dim full-screen fill at the start of
     * method_25394 is the only backdrop.
     */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Empty - background rendered in render()
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
