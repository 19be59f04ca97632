/*
 * Holds every piece of on-screen game text as public static fields, so any code reads the current
 * wording directly instead of going through a lookup object. The fields start as empty strings or
 * arrays of empty strings. A static initializer then calls loadLanguage with index 0, so the first
 * access to the class fills them before anything reads them. loadLanguage records the index,
 * replaces the image held by Logo with that language's logo file, and overwrites the strings in
 * one switch branch per language. A later call replaces the text for every reader at once, apart
 * from array references a caller kept from before the call.
 */
package unnamed;

// Class LanguageStrings contains all game strings for localization support

public class LanguageStrings
{

    // === Connection & Registration ===

    /** Registration in progress message */
    public static String registering = "";

    /** Message sent, waiting for confirmation */
    public static String msgSentWait = "";

    /** Message send failure, check account */
    public static String msgSendFailedRestart = "";

    /** Message delivery success */
    public static String msgDelivered = "";

    /** Cannot send message error */
    public static String msgCannotSend = "";

    /** Predicted message sent successfully */
    public static String msgPredictionSuccess = "";

    /** Message sending failed */
    public static String msgSendFailed = "";

    // === Password & Authentication ===

    /** Password length validation message */
    public static String passwordLengthError = "";

    /** Hint for numeric-only password */
    public static String privatePasswordNumericHint = "";

    /** Prompt to enter private password */
    public static String enterPrivatePassword = "";

    /** Change account option label */
    public static String changeAccount = "";

    /** Sound option label */
    public static String soundLabel = "";

    /** Server account prompt - part 1 */
    public static String accountServerPrompt1 = "";

    /** Server account prompt - part 2 */
    public static String accountServerPrompt2 = "";

    /** Email or phone required */
    public static String emailOrPhoneRequired = "";

    /** Password required error */
    public static String passwordRequired = "";

    /** Account name too short */
    public static String accountNameTooShort = "";

    /** Invalid phone number format */
    public static String phoneInvalid = "";

    /** Invalid email format */
    public static String emailInvalid = "";

    // === Main Menu & Navigation ===

    /** Register new account button */
    public static String registerNewAccount = "";

    /** Select server button */
    public static String selectServerButton = "";

    /** Select server label */
    public static String selectServerLabel = "";

    /** Forget password button */
    public static String forgetPasswordButton = "";

    /** Password field label */
    public static String passwordLabel = "";

    /** Message dialog title */
    public static String messageTitle = "";

    /** Message dialog title - multiline */
    public static String[] messageTitles = {"", ""}; // two lines

    /** No message available text */
    public static String noMessage = "";

    /** Confirmation to cancel account protection */
    public static String cancelAccountProtectionPrompt = "";

    /** Hint about recovering account with correct info */
    public static String recoverAccountHint = "";

    /** Phone number field label */
    public static String phoneNumberLabel = "";

    /** Email field label */
    public static String emailLabel = "";

    /** Account label (short form) */
    public static String accLabel = "";

    /** Password label (short form) */
    public static String pwdLabel = "";

    /** Password recovery website instructions */
    public static String recoverPasswordUrlText = "";

    /** Application title - Dragon Ball */
    public static String dragonBallTitle = "";

    /** Character label */
    public static String characterLabel = "";

    /** Account label */
    public static String accountLabel = "";

    /** Account server label */
    public static String accountServerLabel = "";

    /** No character name error */
    public static String noCharacterName = "";

    /** Character name too short error */
    public static String characterNameTooShort = "";

    /** Character name too long error */
    public static String characterNameTooLong = "";

    /** Character needs rename message */
    public static String characterNeedRename = "";

    /** Character name field label */
    public static String characterNameLabel = "";

    /** Login button */
    public static String loginButton = "";

    /** Login button (short form) */
    public static String loginShortButton = "";

    /** Register button */
    public static String registerButton = "";

    /** Please wait message */
    public static String pleaseWait = "";

    /** Connecting message */
    public static String connecting = "";

    /** Downloading message */
    public static String downloading = "";

    /** Error with restart instruction */
    public static String errorRestart = "";

    /** Connection lost message */
    public static String connectionLost = "";

    /** Cannot connect - check network */
    public static String cannotConnect = "";

    // === Server & Zone Selection ===

    /** Change zone label */
    public static String changeZone = "";

    /** Select zone label */
    public static String selectZone = "";

    /** Website/forum label */
    public static String websiteForum = "";

    /** Server label */
    public static String serverLabel = "";

    /** Planet label */
    public static String planetLabel = "";

    // === Character Creation ===

    /** Character info label prefixes (race, hair) */
    public static String[] charInfoLabels = {"", "", ""};

    /** Planet names */
    public static String[] planetNames = {"", "", ""};

    // === Game Menu Options ===

    /** Menu options for interacting with another player */
    public static String[] challengeMenuOptions = {"", "", "", "", "", "", "", "", "", ""};

    /** Main menu tab labels without the clan tab (two lines each) */
    public static String[][] questTabs = {{"", ""}, {"", ""}, {"", ""}, {"", ""}};

    /** Main menu tab labels including the clan tab (two lines each) */
    public static String[][] clanTabs = {{"", ""}, {"", ""}, {"", ""}, {"", ""}, {"", ""}};

    /** Labels for assigning a skill to keys Q, W, E, R, T */
    public static String[] keyQLabels = {"", "", "", "", ""};

    /** Labels for assigning a skill to keys 7, 8, 9, 1, 3 */
    public static String[] key7Labels = {"", "", "", "", ""};

    // === Game Messages ===

    /** Message when skill has no upgrade points */
    public static String skillNoPointsMsg = "";

    /** Senzu bean out of stock message */
    public static String senzuBeanOutMsg = "";

    /** Already in this zone message */
    public static String alreadyInZoneMsg = "";

    /** Quest find template (pieces around the NPC and map names) */
    public static String[] questFindTemplate = {" ", "", "", ""};  // prefix, separator, suffix, all quests completed message

    /** Death dialog options */
    public static String[] deathOptions = {"", "", "", ""};

    /** Gameplay tips */
    public static String[] itemDescriptions = {"", "", "", "", "", "", "", "", "", "", "", ""};

    /** Hint about joining a class */
    public static String classJoinHint = "";

    // === Payment ===

    /** Serial number field */
    public static String serialNumberLabel = "";

    /** Card code field */
    public static String cardCodeLabel = "";

    /** Card types information */
    public static String cardTypesLabel = "";

    /** Pay card button */
    public static String payCardButton = "";

    /** Enter serial message */
    public static String enterSerialMsg = "";

    /** Enter card code message */
    public static String enterCardCodeMsg = "";

    /** Billion unit */
    public static String billUnit = "";

    /** Million unit */
    public static String milUnit = "";

    // === UI Buttons ===

    /** Menu button */
    public static String menuButton = "";

    /** Close button */
    public static String closeButton = "";

    /** Clear button */
    public static String clearButton = "";

    /** Continue button */
    public static String continueButton = "";

    /** Use button */
    public static String useButton = "";

    /** Yes button */
    public static String yesButton = "";

    /** No button */
    public static String noButton = "";

    /** Exit button */
    public static String exitButton = "";

    /** Chat button */
    public static String chatButton = "";

    /** OK button */
    public static String okButton = "";

    /** Retry button */
    public static String retryButton = "";

    /** Uncheck button */
    public static String uncheckButton = "";

    /** Remember button */
    public static String rememberButton = "";

    /** Accept button */
    public static String acceptButton = "";

    /** Cancel button */
    public static String cancelButton = "";

    /** Select button */
    public static String selectButton = "";

    /** Enter button */
    public static String enterButton = "";

    /** Open link button */
    public static String openLinkButton = "";

    /** New character button */
    public static String newCharacterButton = "";

    /** Back button */
    public static String backButton = "";

    /** Kill button */
    public static String killButton = "";

    /** Kill boss button */
    public static String killBossButton = "";

    // === Currency ===

    /** Gold currency */
    public static String goldLabel = "";

    /** Gem currency */
    public static String gemLabel = "";

    // === Player Actions ===

    /** PK point status message prefix */
    public static String pkPointPrefix = "";

    /** Player name attacks you suffix */
    public static String attacksYouSuffix = "";

    /** Not enough KI to use skill */
    public static String notEnoughKiMsg = "";

    /** You have received message */
    public static String receivedMsg = "";

    /** You have learnt message prefix */
    public static String learntPrefix = "";

    // === Menu Tabs ===

    /** Rank label */
    public static String rankLabel = "";

    /** Active point label */
    public static String activePointLabel = "";

    /** Friend list label */
    public static String friendLabel = "";

    /** No friend message */
    public static String noFriendMsg = "";

    /** World chat label */
    public static String worldChatLabel = "";

    /** High resolution label */
    public static String highLabel = "";

    /** Medium resolution label */
    public static String mediumLabel = "";

    /** Low resolution label */
    public static String lowLabel = "";

    /** Increase resolution label */
    public static String increaseResolutionLabel = "";

    /** Decrease resolution label */
    public static String decreaseResolutionLabel = "";

    // === Inventory & Items ===

    /** Chest/storage label */
    public static String chestLabel = "";

    /** Chest tab labels */
    public static String[] chestTabs = {"", ""};

    /** Inventory tab labels */
    public static String[] inventoryTabs = {"", ""};

    /** Combine tab labels */
    public static String[] combineTabs = {"", ""};

    /** Map tab labels */
    public static String[] mapTabs = {"", ""};

    /** Give item tab labels */
    public static String[] giveItemTabs = {"", ""};

    /** Receive item tab labels */
    public static String[] receiveItemTabs = {"", ""};

    /** Zone tab labels */
    public static String[] zoneTabs = {"", ""};

    /** Zone label */
    public static String zoneLabel = "";

    /** Map label */
    public static String mapLabel = "";

    /** Receive item label */
    public static String receiveItemLabel = "";

    /** Give label */
    public static String giveLabel = "";

    /** Receive label (short form) */
    public static String receiveLabel = "";

    /** No map available message */
    public static String noMapMsg = "";

    /** Map quest hint */
    public static String mapQuestHint = "";

    /** Item for Earth only */
    public static String earthOnlyNote = "";

    /** Item for Namekian only */
    public static String namekianOnlyNote = "";

    /** Item for Saiyan only */
    public static String saiyanOnlyNote = "";

    /** Expiration label */
    public static String expireLabel = "";

    /** Power required label */
    public static String powerRequiredLabel = "";

    /** Your power points label */
    public static String yourPowerLabel = "";

    /** Used label */
    public static String usedLabel = "";

    /** Place/square label */
    public static String placeLabel = "";

    /** Forever label */
    public static String foreverLabel = "";

    /** Upgrade button */
    public static String upgradeButton = "";

    /** Upgrading state label */
    public static String upgradingLabel = "";

    /** Add shortcut label */
    public static String addShortcutLabel = "";

    /** Into place label */
    public static String intoPlaceLabel = "";

    /** Move to chest label (short) */
    public static String moveToChestShort = "";

    /** Move to chest label (full) */
    public static String moveToChestLabel = "";

    // === Social & Interaction ===

    /** Talk/chat label */
    public static String chatLabel = "";

    /** Miss attack label */
    public static String missLabel = "";

    /** Donate label */
    public static String donateLabel = "";

    /** Receive label (short) */
    public static String receiveShortLabel = "";

    /** Press twice label */
    public static String pressTwiceLabel = "";

    /** Can harvest label */
    public static String canHarvestLabel = "";

    /** Press Y to accept message */
    public static String pressYPrompt = "";

    /** Press # to accept message */
    public static String pressHashPrompt = "";

    /** Restart game message */
    public static String restartGameMsg = "";

    /** Online status */
    public static String onlineLabel = "";

    /** Offline status */
    public static String offlineLabel = "";

    /** Make friend label */
    public static String makeFriendLabel = "";

    /** Chat player label */
    public static String chatPlayerLabel = "";

    /** Chat with label */
    public static String chatWithLabel = "";

    /** Clan points label */
    public static String clanPointLabel = "";

    /** Give bean label */
    public static String giveBeanLabel = "";

    /** Receive bean label */
    public static String receiveBeanLabel = "";

    /** Request bean label */
    public static String requestBeanLabel = "";

    /** Time/times suffix */
    public static String timeSuffix = "";

    /** Received label */
    public static String receivedLabel = "";

    // === Character Info ===

    /** Power label */
    public static String powerLabel = "";

    /** Join date label */
    public static String joinDateLabel = "";

    /** Clan leader label */
    public static String clanLeaderLabel = "";

    /** Clan co-leader label */
    public static String clanCoLeaderLabel = "";

    /** Power points label */
    public static String powerPointsLabel = "";

    /** Member label */
    public static String memberLabel = "";

    // === Clan Management ===

    /** Member tab labels */
    public static String[] memberTabs = {"", ""};

    /** Chat clan tab labels */
    public static String[] chatClanTabs = {"", ""};

    /** Leave clan tab labels */
    public static String[] leaveClanTabs = {"", ""};

    /** Create clan tab labels */
    public static String[] createClanTabs = {"", ""};

    /** Find clan tab labels */
    public static String[] findClanTabs = {"", ""};

    /** Slogan tab labels */
    public static String[] sloganTabs = {"", ""};

    /** Icon tab labels */
    public static String[] iconTabs = {"", ""};

    /** Request bean tab labels */
    public static String[] requestBeanTabs = {"", ""};

    /** Level label */
    public static String levelLabel = "";

    /** Clan birthday label */
    public static String clanBirthdayLabel = "";

    /** Clan list label */
    public static String clanListLabel = "";

    /** Not in clan label */
    public static String notInClanLabel = "";

    /** Clan member messages */
    public static String[] clanMemberMsgs = {"", "", "", "", ""};

    /** Enter clan name label */
    public static String enterClanNameLabel = "";

    /** Clan name label */
    public static String clanNameLabel = "";

    /** Clan chat label */
    public static String clanChatLabel = "";

    /** Enter clan name to create */
    public static String enterClanNameToCreate = "";

    /** Enter clan slogan label */
    public static String enterClanSloganLabel = "";

    /** Join clan question */
    public static String joinClanQuestion = "";

    /** Select clan icon label */
    public static String selectClanIconLabel = "";

    /** Request join clan label */
    public static String requestJoinClanLabel = "";

    /** View clan member label */
    public static String viewClanMemberLabel = "";

    /** Order co-leader label */
    public static String orderCoLeaderLabel = "";

    /** Order leader label */
    public static String orderLeaderLabel = "";

    /** Dismiss label */
    public static String dismissLabel = "";

    /** Kick member label */
    public static String kickMemberLabel = "";

    /** Enter clan name prompt */
    public static String enterClanNamePrompt = "";

    /** Enter clan slogan prompt */
    public static String enterClanSloganPrompt = "";

    /** Cannot find clan message */
    public static String cannotFindClanMsg = "";

    /** Ago label */
    public static String agoLabel = "";

    /** Finding clan message */
    public static String findingClanMsg = "";

    // === Trading ===

    /** Trade label */
    public static String tradeLabel = "";

    /** Not locked message suffix */
    public static String notLockedSuffix = "";

    /** Transaction not locked message */
    public static String transactionNotLockedMsg = "";

    /** Locked transaction message suffix */
    public static String lockedSuffix = "";

    /** Transaction locked message */
    public static String transactionLockedMsg = "";

    /** Lock transaction label */
    public static String lockTransactionLabel = "";

    /** Wait opponent to lock message */
    public static String waitOpponentLockMsg = "";

    /** Press Done button message */
    public static String pressDoneMsg = "";

    /** Done label */
    public static String doneLabel = "";

    /** Opponent label */
    public static String opponentLabel = "";

    /** You label */
    public static String youLabel = "";

    /** Lock label */
    public static String lockLabel = "";

    /** Transaction amount label */
    public static String transactionAmountLabel = "";

    /** Get out label */
    public static String getOutLabel = "";

    /** Move out label */
    public static String moveOutLabel = "";

    /** Sale label */
    public static String saleLabel = "";

    /** Enter money to trade message */
    public static String enterMoneyTradeMsg = "";

    /** Enter money label */
    public static String enterMoneyLabel = "";

    /** Wrong amount message */
    public static String wrongAmountMsg = "";

    /** Not enough money message */
    public static String notEnoughMoneyMsg = "";

    /** Enter quantity to trade message */
    public static String enterQuantityTradeMsg = "";

    /** Enter quantity label */
    public static String enterQuantityLabel = "";

    /** Wrong quantity message */
    public static String wrongQuantityMsg = "";

    /** Already have item message */
    public static String alreadyHaveItemMsg = "";

    /** Unlock before trade message */
    public static String unlockBeforeTradeMsg = "";

    // === Items & Shop ===

    /** Base label */
    public static String baseLabel = "";

    /** Need lower label */
    public static String needLower = "";

    /** Need label */
    public static String needLabel = "";

    /** Free label */
    public static String freeLabel = "";

    /** Select item label */
    public static String selectItemLabel = "";

    /** Random label */
    public static String randomLabel = "";

    /** Hello message */
    public static String helloMsg = "";

    /** Buy question */
    public static String buyQuestion = "";

    /** Learn question */
    public static String learnQuestion = "";

    /** Trade confirmation message */
    public static String tradeConfirmMsg = "";

    /** Learn with label */
    public static String learnWithLabel = "";

    /** Buy with label */
    public static String buyWithLabel = "";

    /** Dying action message */
    public static String dyingActionMsg = "";

    /** Use for combine label */
    public static String useForCombineLabel = "";

    /** Use for trade label */
    public static String useForTradeLabel = "";

    /** World chat gem required message */
    public static String worldChatGemMsg = "";

    /** World chat cost label */
    public static String worldChatCostLabel = "";

    /** Trade request suffix */
    public static String tradeRequestSuffix = "";

    /** Upgrade success message prefix */
    public static String upgradeJustMsgPrefix = "";

    /** Upgrade to level message separator */
    public static String upgradeToSeparator = "";

    // === Skills & Character ===

    /** Potential points label (short) */
    public static String potentialPtsLabel = "";

    /** Potential points label (full) */
    public static String potentialPointsLabel = "";

    /** Achievement point label */
    public static String achievementPointLabel = "";

    /** Increase lower label */
    public static String increaseLower = "";

    /** Increase label */
    public static String increaseLabel = "";

    /** Only have message prefix */
    public static String onlyHaveMsgPrefix = "";

    /** Practice more message */
    public static String practiceMoreMsg = "";

    /** Use/spend label */
    public static String useSpendPrefix = "";

    /** Add to label */
    public static String addToPrefix = "";

    /** For HP question */
    public static String hpQuestionSuffix = "";

    /** For KI question */
    public static String kiQuestionSuffix = "";

    /** For attack question */
    public static String attackQuestionSuffix = "";

    /** For armor question */
    public static String armorQuestionSuffix = "";

    /** For critical question */
    public static String criticalQuestionSuffix = "";

    /** When you have message */
    public static String whenHavePrefix = "";

    /** Upgrade for free message */
    public static String upgradeFreeSuffix = "";

    /** Learn recipes message */
    public static String learnRecipesMsg = "";

    // === Stats & Skills ===

    /** HP label */
    public static String hpLabel = "";

    /** KI label */
    public static String kiLabel = "";

    /** Attack label */
    public static String attackLabel = "";

    /** Armor label */
    public static String armorLabel = "";

    /** Stamina/Vitality label */
    public static String vitalityLabel = "";

    /** Critical label */
    public static String criticalLabel = "";

    /** Level label */
    public static String levelLabelSkill = "";

    /** KI consume label */
    public static String kiConsumeLabel = "";

    /** Speed label */
    public static String speedLabel = "";

    /** Millisecond label */
    public static String millisecondLabel = "";

    /** Max level reached message */
    public static String maxLevelMsg = "";

    /** Next level required message prefix */
    public static String nextLevelRequiredPrefix = "";

    /** Potential label */
    public static String potentialLabel = "";

    /** Not learnt label */
    public static String notLearntLabel = "";

    /** Require label */
    public static String requireLabel = "";

    /** Learn label */
    public static String learnLabel = "";

    /** Gain HP text */
    public static String gainHpText = "";

    /** Gain MP text */
    public static String gainMpText = "";

    /** Gain power text */
    public static String gainPowerText = "";

    // === Characters ===

    /** Character names table (3 races, 3 names each) */
    public static String[][] charNamesTable = {{"", "", ""}, {"", "", ""}, {"", "", ""}};

    /** Bean full message */
    public static String beanFullMsg = "";

    // === Quests ===

    /** Quest place label */
    public static String questPlaceLabel = "";

    /** No quest message */
    public static String noQuestMsg = "";

    /** Complete and receive reward prefix */
    public static String completeRewardPrefix = "";

    /** Achievement quest label */
    public static String achievementQuestLabel = "";

    // === Navigation & Misc ===

    /** Equipment label */
    public static String equipmentLabel = "";

    /** What do you want to do question */
    public static String whatToDoMsg = "";

    /** Select label 1 */
    public static String selectLabel1 = "";

    /** Select label 2 */
    public static String selectLabel2 = "";

    /** Select your destination message */
    public static String selectDestinationMsg = "";

    /** Disable world channel message */
    public static String disableWorldChannelMsg = "";

    /** Enable world channel message */
    public static String enableWorldChannelMsg = "";

    // ==================== STATIC INITIALIZATION ====================

    /** Current loaded language index */
    public static byte currentLanguage = 0;

    static {
        // Vietnamese is loaded by default
        loadLanguage((byte) 0);
    }

    /**
     * Loads the strings of the given language.
     * @param languageIndex Language index - 0 = Vietnamese, 1 = English
     */
    public static void loadLanguage(byte languageIndex) {
        // The index is stored before the switch runs. An index with no case, anything other than 0
        // or 1, is therefore still recorded, while every string, every array and the logo keep
        // whatever the previous load set. Java runs static field initializers and static blocks in
        // textual order, so a field initializer placed below the static block would run after this
        // first call and overwrite the text it loaded.
        currentLanguage = languageIndex;

        // Every step inside a branch is a plain assignment that reads no other field of this
        // class, so the order of assignments within a branch has no effect. A field assigned in
        // only one branch keeps the other language's text after a switch, so a new field needs an
        // assignment in both branches.
        switch (languageIndex) {
        case 0: // Vietnamese
            // The logo is loaded as part of the language switch. Because the static initializer
            // calls this method, the first touch of LanguageStrings also calls
            // main.AppCanvas.loadImage, and that method must be usable at that moment. The image
            // is reloaded on every call, even when the requested language is already the current
            // one.
            Logo.image = main.AppCanvas.loadImage("/hd/logo.png");

            // These three labels come first in this branch but in a different order in the English
            // branch. As noted above, the order does not matter because no assignment depends on
            // another.
            rankLabel = "H\u1ea1ng";
            selectServerLabel = "Ch\u1ecdn m\u00e1y ch\u1ee7";
            activePointLabel = "N\u0103ng \u0111\u1ed9ng";

            // Registration & Connection
            registering = "\u0110ang \u0111\u0103ng k\u00fd";
            // The message-delivery texts are complete sentences with no leading or trailing space.
            // Any value placed next to one of them needs its own separator.
            msgSentWait = "\u0110\u00e3 g\u1eedi tin nh\u1eafn, xin ch\u1edd tin nh\u1eafn x\u00e1c nh\u1eadn.";
            msgSendFailedRestart = "Kh\u00f4ng th\u1ec3 g\u1edfi tin nh\u1eafn. Xin ki\u1ec3m tra ti\u1ec1n v\u00e0 th\u1eed kh\u1edfi \u0111\u1ed9ng l\u1ea1i game.";
            msgDelivered = "G\u1eedi tin nh\u1eafn th\u00e0nh c\u00f4ng";
            msgCannotSend = "Kh\u00f4ng th\u1ec3 g\u1eedi tin nh\u1eafn";
            msgPredictionSuccess = "Ch\u00fac m\u1eebng b\u1ea1n \u0111\u00e3 g\u1edfi tin nh\u1eafn d\u1ef1 \u0111o\u00e1n th\u00e0nh c\u00f4ng.";
            msgSendFailed = "Tin nh\u1eafn g\u1eedi kh\u00f4ng th\u00e0nh c\u00f4ng.";

            // Password & Authentication
            passwordLengthError = "M\u1eadt kh\u1ea9u ph\u1ea3i c\u00f3 \u0111\u1ed9 d\u00e0i l\u00e0 6 k\u00fd t\u1ef1.";
            // The password messages only describe the rules to the player. Nothing in this class
            // checks input, so any change to a rule needs matching wording in both branches.
            privatePasswordNumericHint = "M\u1eadt kh\u1ea9u b\u1ea3o v\u1ec7 ch\u1ec9 cho nh\u1eadp s\u1ed1.";
            enterPrivatePassword = "Nh\u1eadp m\u1eadt kh\u1ea9u b\u1ea3o v\u1ec7";
            changeAccount = "\u0110\u1ed5i t\u00e0i kho\u1ea3n";
            soundLabel = "\u00c2m thanh";
            // accountServerPrompt1 ends with a space and accountServerPrompt2 starts with one, so
            // the pair wraps a server name. In English, joining prompt1, "S1" and prompt2 gives
            // "...own a ...'s account at server S1 before ?".
            accountServerPrompt1 = "B\u1ea1n \u0111\u00e3 t\u1eebng ch\u01a1i v\u00e0 c\u00f3 t\u00e0i kho\u1ea3n Ng\u1ecdc R\u1ed3ng Online \u1edf m\u00e1y ch\u1ee7 ";
            // The question mark sits inside this second piece, so the server name inserted between
            // the two pieces never needs its own punctuation.
            accountServerPrompt2 = " t\u1eeb tr\u01b0\u1edbc ?";
            emailOrPhoneRequired = "B\u1ea1n ch\u01b0a nh\u1eadp email ho\u1eb7c s\u1ed1 di \u0111\u1ed9ng.";
            passwordRequired = "B\u1ea1n ch\u01b0a nh\u1eadp m\u1eadt kh\u1ea9u";
            // The length limit in this message is text only. It has to be kept in step by hand
            // with whatever check shows it, in both branches.
            accountNameTooShort = "T\u00ean t\u00e0i kho\u1ea3n ph\u1ea3i nhi\u1ec1u h\u01a1n 5 k\u00fd t\u1ef1";
            // The sample numbers inside the phone message are literal example text for the player.
            // They are not a pattern that this class uses for matching.
            phoneInvalid = "S\u1ed1 di \u0111\u1ed9ng kh\u00f4ng h\u1ee3p l\u1ec7. Xin nh\u1eadp theo m\u1eabu 0912345678 ho\u1eb7c 84918765432";
            emailInvalid = "Email kh\u00f4ng h\u1ee3p l\u1ec7. Xin nh\u1eadp theo m\u1eabu tencuaban@yahoo.com ho\u1eb7c tencuaban@gmail.com";

            // Main Menu & Navigation
            registerNewAccount = "\u0110\u0103ng k\u00fd\nt\u00e0i kho\u1ea3n\nm\u1edbi";
            // Embedded newline characters split a button caption into separate rows.
            // registerNewAccount just above uses three rows, and this label and
            // forgetPasswordButton use two. The row count can differ between the branches for the
            // same field.
            selectServerButton = "Ch\u1ecdn\nm\u00e1y ch\u1ee7";
            forgetPasswordButton = "Qu\u00ean\nm\u1eadt kh\u1ea7u";
            passwordLabel = "M\u1eadt kh\u1ea9u";
            String[] noAccountLines = {"Ch\u01b0a c\u00f3 t\u00e0i kho\u1ea3n xin", "ch\u1ecdn menu \u0111\u0103ng k\u00fd."};
            messageTitle = "Tin nh\u1eafn";
            // A new array is created here rather than the old one being filled in. Code that kept
            // a reference to the previous messageTitles array, or to any other array replaced in
            // this method, keeps showing the old language after a switch.
            messageTitles = new String[]{"Tin", "nh\u1eafn"};
            // noMessage and messageTitle are separate fields from the two-element messageTitles
            // array. Changing the title wording therefore means editing both the single string and
            // the array.
            noMessage = "Kh\u00f4ng c\u00f3 tin nh\u1eafn";
            cancelAccountProtectionPrompt = "B\u1ea1n c\u00f3 mu\u1ed1n hu\u1ef7 ch\u1ee9c n\u0103ng b\u1ea3o v\u1ec7 t\u00e0i kho\u1ea3n kh\u00f4ng ?";
            // recoverAccountHint ends with a newline, so any text placed after it starts on a
            // fresh line. The English branch keeps the same trailing newline.
            recoverAccountHint = "Ki\u1ec3m tra ch\u00ednh x\u00e1c \u0111\u1ec3 l\u1ea5y l\u1ea1i \u0111\u01b0\u1ee3c t\u00e0i kho\u1ea3n n\u1ebfu sau n\u00e0y qu\u00ean m\u1eadt kh\u1ea9u\n";
            phoneNumberLabel = "S\u1ed1 di \u0111\u1ed9ng";
            emailLabel = "\u0110\u1ecba ch\u1ec9 mail";
            // accLabel and pwdLabel are short forms of accountLabel and passwordLabel for tight
            // layouts. Each pair is set separately, so changing one form does not change the
            // other.
            accLabel = "TK";
            pwdLabel = "MK";
            // The recovery text carries its full web address inside the string itself. Both
            // branches hold the same address, so changing it means editing both assignments.
            recoverPasswordUrlText = "\u0110\u1ec3 l\u1ea5y l\u1ea1i m\u1eadt kh\u1ea9u, xin vui l\u00f2ng v\u00e0o website http://www.game.example/matkhau";

            // Character & Account Labels
            dragonBallTitle = "Ng\u1ecdc r\u1ed3ng";
            // characterLabel, accountLabel and accountServerLabel are plain nouns with no trailing
            // punctuation or space. A value placed after one of them needs its own separator.
            characterLabel = "Nh\u00e2n v\u1eadt";
            accountLabel = "T\u00e0i kho\u1ea3n";
            accountServerLabel = "T\u00e0i kho\u1ea3n m\u00e1y ch\u1ee7";

            // Character Creation
            noCharacterName = "B\u1ea1n ch\u01b0a nh\u1eadp t\u00ean nh\u00e2n v\u1eadt";
            characterNameTooShort = "T\u00ean nh\u00e2n v\u1eadt qu\u00e1 ng\u1eafn";
            // The limit named in this message is fixed in the string and is not derived from any
            // constant. The English branch states the same limit, so both texts must change
            // together.
            characterNameTooLong = "T\u00ean nh\u00e2n v\u1eadt kh\u00f4ng \u0111\u01b0\u1ee3c qu\u00e1 15 k\u00ed t\u1ef1";
            characterNeedRename = "Nh\u00e2n v\u1eadt c\u1ea7n \u0111\u1ed5i t\u00ean";
            characterNameLabel = "T\u00ean nh\u00e2n v\u1eadt";

            // UI Buttons
            loginButton = "\u0110\u0103ng nh\u1eadp";
            // The short login caption has its own field, so a narrow button can show it while
            // loginButton keeps the full form. In the English branch both fields hold identical
            // text.
            loginShortButton = "\u0110.Nh\u1eadp";
            registerButton = "\u0110\u0103ng k\u00fd";
            pleaseWait = "Xin ch\u1edd";
            connecting = "\u0110ang k\u1ebft n\u1ed1i";
            // The trailing space lets a progress value follow directly. For example, adding "3/10"
            // to the English value gives "...Downloading 3/10".
            downloading = "\u0110ang t\u1ea3i ";
            errorRestart = "C\u00f3 l\u1ed7i x\u1ea3y ra, xin vui l\u00f2ng kh\u1edfi \u0111\u1ed9ng l\u1ea1i game.";
            // connectionLost also ends with a space, so a server name or reason can follow it
            // without its own separator.
            connectionLost = "M\u1ea5t k\u1ebft n\u1ed1i v\u1edbi m\u00e1y ch\u1ee7 ";
            // The network names inside cannotConnect are part of the sentence. They are not a list
            // that any code reads back.
            cannotConnect = "Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i, xin ki\u1ec3m tra l\u1ea1i GPRS/3G/Wifi.";
            changeZone = "\u0110\u1ed5i khu v\u1ef1c";
            selectZone = "Ch\u1ecdn khu v\u1ef1c";
            websiteForum = "Website / di\u1ec5n \u0111\u00e0n";
            serverLabel = "M\u00e1y ch\u1ee7";
            planetLabel = "H\u00e0nh tinh";

            // Character Info & Attributes
            String[] characterTabLabels = {"H\u00e0nh trang", "K\u1ef9 n\u0103ng", "Ti\u1ec1m n\u0103ng", "Th\u00f4ng tin", "Trang b\u1ecb"};
            // Index 0 is an empty prefix, while indexes 1 and 2 end with a colon and a space so a
            // value follows on the same line. A value shown with index 0 therefore appears with no
            // label in front of it.
            charInfoLabels = new String[]{"", "D\u00e2n t\u1ed9c: ", "T\u00f3c: "};
            // This branch sets four planet names and the English branch sets three. Index 3 exists
            // only while language 0 is loaded; with language 1 loaded, an index of 3 is past the
            // end of the array.
            planetNames = new String[]{"Tr\u00e1i \u0111\u1ea5t", "Nam\u1ebfc", "Xayda", "Fide"};

            // Main Game Menu
            challengeMenuOptions = new String[]{"Th\u00e1ch \u0111\u1ea5u", "Luy\u1ec7n t\u1eadp", "C\u1eebu s\u00e1t", "K\u1ebft b\u1ea1n", "M\u1eddi v\u00e0o bang", "Ph\u1ee5c h\u1ed3i", "Xem th\u00f4ng tin", "Chat ri\u00eang", "M\u1eddi v\u00e0o t\u1ed9c", "Ch\u1eb7n xin v\u00e0o t\u1ed9c"};
            // Each tab is a two-row caption stored as a pair. questTabs has four pairs; clanTabs
            // on the next line inserts a clan pair at index 3, which moves the last, function tab
            // from index 3 to index 4.
            questTabs = new String[][]{{"Nhi\u1ec7m", "V\u1ee5"}, {"H\u00e0nh", "Trang"}, {"K\u1ef9", "N\u0103ng"}, {"Ch\u1ee9c", "N\u0103ng"}};
            clanTabs = new String[][]{{"Nhi\u1ec7m", "V\u1ee5"}, {"H\u00e0nh", "Trang"}, {"K\u1ef9", "N\u0103ng"}, {"Bang", "H\u1ed9i"}, {"Ch\u1ee9c", "N\u0103ng"}};
            // Five key labels, for Q, W, E, R and T, are set here, each split into two rows. The
            // English branch sets only the first three, so its array has length 3.
            keyQLabels = new String[]{"V\u00e0o\nph\u00edm Q", "V\u00e0o\nph\u00edm W", "V\u00e0o\nph\u00edm E", "V\u00e0o\nph\u00edm R", "V\u00e0o\nph\u00edm T"};
            // These labels map to keys 7, 8, 9, 1 and 3 in that order. The position in the array,
            // not the digit shown, follows the order of the Q-to-T labels on the line above.
            key7Labels = new String[]{"V\u00e0o\nph\u00edm 7", "V\u00e0o\nph\u00edm 8", "V\u00e0o\nph\u00edm 9", "V\u00e0o\nph\u00edm 1", "V\u00e0o\nph\u00edm 3"};
            skillNoPointsMsg = "Chi\u00eau \u0111\u00e1nh hi\u1ec7n t\u1ea1i c\u1ee7a b\u1ea1n ch\u01b0a n\u00e2ng c\u1ea5p \u0111\u1ed9";
            // The two in-game messages here are whole sentences with no slots for inserted values,
            // so they can be shown as they are.
            senzuBeanOutMsg = "\u0110\u00e3 h\u1ebft \u0111\u1eadu th\u1ea7n. C\u1eadu h\u00e3y v\u1ec1 thu ho\u1ea1ch th\u00eam";
            alreadyInZoneMsg = "B\u1ea1n \u0111ang \u1edf khu v\u1ef1c n\u00e0y";
            // Elements 0 to 2 carry spaces at their edges so they read as one sentence around two
            // inserted values. Element 3 is a separate complete message. In English, joining
            // element 0, "A", element 1, "B" and element 2 gives "Find A at B to receive quest."
            questFindTemplate = new String[]{"H\u00e3y \u0111i t\u00ecm ", " \u1edf ", " \u0111\u1ec3 nh\u1eadn nhi\u1ec7m v\u1ee5.", "B\u1ea1n \u0111\u00e3 ho\u00e0n th\u00e0nh h\u1ebft nhi\u1ec7m v\u1ee5 phi\u00ean b\u1ea3n n\u00e0y, vui l\u00f2ng ch\u1edd cho \u0111\u1ebfn khi ra phi\u00ean b\u1ea3n ti\u1ebfp theo."};
            // The last death option spreads over three rows and states its price inside the
            // caption. Changing the cost needs the text updated in both branches.
            deathOptions = new String[]{"Ki\u1ec7t s\u1ee9c", "Ch\u1edd", "V\u1ec1 nh\u00e0", "H\u1ed3i sinh\nngay\n(1 ng\u1ecdc)"};

            String[] menuTabTitles = {"B\u1ea3n \u0111\u1ed3", "Nhi\u1ec7m v\u1ee5", "Gia t\u1ed9c"};
            // Thirteen tips are loaded here and thirteen in the English branch. The field
            // initializer holds twelve empty strings, but because a new array replaces it, the
            // loaded length of 13 is what readers see.
            itemDescriptions = new String[]{
                "\u0110\u1eadu th\u1ea7n d\u00f9ng \u0111\u1ec3 t\u0103ng KI v\u00e0 HP ngay l\u1eadp t\u1ee9c",
                "B\u1ea1n ch\u1ec9 mang theo ng\u01b0\u1eddi \u0111\u01b0\u1ee3c 10 h\u1ea1t \u0111\u1eadu. N\u1ebfu mu\u1ed1n mang nhi\u1ec1u h\u01a1n, h\u00e3y xin t\u1eeb b\u1ea1n b\u00e8 trong Bang",
                "T\u1ea5t c\u1ea3 c\u00e1c s\u00e1ch k\u1ef9 n\u0103ng \u0111\u1ec1u c\u00f3 th\u1ec3 h\u1ecdc mi\u1ec5n ph\u00ed t\u1ea1i Quy L\u00e3o Kame, khi b\u1ea1n c\u00f3 \u0111\u1ee7 \u0111i\u1ec3m ti\u1ec1m n\u0103ng",
                "B\u1ea1n kh\u00f4ng th\u1ec3 bay, d\u00f9ng k\u1ef9 n\u0103ng, n\u1ebfu h\u1ebft KI",
                "T\u1ea5n c\u00f4ng qu\u00e1i v\u1eadt c\u00f9ng b\u1ea1n b\u00e8 trong Bang s\u1ebd mang l\u1ea1i nhi\u1ec1u \u0111i\u1ec3m ti\u1ec1m n\u0103ng h\u01a1n \u0111\u00e1nh m\u1ed9t m\u00ecnh",
                "T\u1eadp luy\u1ec7n v\u1edbi b\u1ea1n b\u00e8 t\u1ea1i khu v\u1ef1c th\u00edch h\u1ee3p s\u1ebd mang l\u1ea1i nhi\u1ec1u \u0111i\u1ec3m ti\u1ec1m n\u0103ng h\u01a1n \u0111\u00e1nh qu\u00e1i v\u1eadt",
                "Khi \u0111\u01b0\u1ee3c n\u00e2ng c\u1ea5p, \u0111\u1eadu th\u1ea7n s\u1ebd ph\u1ee5c h\u1ed3i nhi\u1ec1u HP v\u00e0 KI h\u01a1n",
                "V\u00e0o tr\u00f2 ch\u01a1i \u0111\u1ec1u \u0111\u1eb7n m\u1ed7i ng\u00e0y \u0111\u1ec3 nh\u1eadn \u0111\u01b0\u1ee3c Ng\u1ecdc mi\u1ec5n ph\u00ed",
                "\u0110\u00f9i g\u00e0 s\u1ebd ph\u1ee5c h\u1ed3i 100% HP, KI. C\u00e0 chua ph\u1ee5c h\u1ed3i 100% KI. C\u00e0 r\u1ed1t ph\u1ee5c h\u1ed3i 100% HP",
                "C\u00e2y \u0111\u1eadu th\u1ea7n k\u1ebft m\u1ed9t h\u1ea1t sau m\u1ed9t th\u1eddi gian, cho d\u00f9 b\u1ea1n \u0111ang offline",
                "Sau 3 ng\u00e0y kh\u00f4ng tham gia tr\u00f2 ch\u01a1i, b\u1ea1n s\u1ebd b\u1ecb gi\u1ea3m s\u1ee9c m\u1ea1nh do l\u01b0\u1eddi luy\u1ec7n t\u1eadp",
                "B\u1ea1n s\u1ebd gi\u1ea3m th\u1ec3 l\u1ef1c khi \u0111\u00e1nh qu\u00e1i, nh\u01b0ng s\u1ebd t\u0103ng l\u1ea1i th\u1ec3 l\u1ef1c khi kh\u00f4ng \u0111\u00e1nh n\u1eefa",
                "Khi n\u00e0o h\u1ebft ng\u1ecdc, b\u1ea1n h\u00e3y \u0111\u1ebfn ch\u1ed7 B\u00f2 M\u1ed9ng"
            };
            // classJoinHint is a single sentence with no slots for inserted values.
            classJoinHint = "Sau khi gia nh\u1eadp v\u00e0o l\u1edbp h\u1ecdc, th\u00ec c\u00f3 th\u1ec3 nh\u1eadn nhi\u1ec7m v\u1ee5 t\u1eeb hi\u1ec7u tr\u01b0\u1edfng";

            // Payment
            serialNumberLabel = "S\u1ed1 seri";
            cardCodeLabel = "M\u00e3 th\u1ebb";
            // The accepted card kinds are listed as comma-separated names inside one display
            // string. Only the leading word differs between the two branches.
            cardTypesLabel = "N\u1ea1p th\u1ebb Vina,Mobi,Viettel,VTC,Gate,Carrot card";
            payCardButton = "N\u1ea1p th\u1ebb";
            enterSerialMsg = "Vui l\u00f2ng nh\u1eadp s\u1ed1 serial";
            enterCardCodeMsg = "Vui l\u00f2ng nh\u1eadp m\u00e3 code";
            // These short unit words are kept apart from any number so they can be appended to an
            // abbreviated amount. The English branch uses lowercase "bil" and "mil".
            billUnit = "T\u1ec9";
            milUnit = "Tr";

            // Common UI
            menuButton = "Menu";
            // The common button captions are single-row strings. Any caption that needs two rows
            // has to carry its own newline, as some labels further down do.
            closeButton = "\u0110\u00f3ng";
            clearButton = "X\u00f3a";
            continueButton = "Ti\u1ebfp t\u1ee5c";
            useButton = "S\u1eed d\u1ee5ng";
            yesButton = "C\u00f3";
            noButton = "Kh\u00f4ng";
            exitButton = "Tho\u00e1t";
            chatButton = "Chat";
            okButton = "OK";
            retryButton = "Th\u1eed l\u1ea1i";
            uncheckButton = "B\u1ecf";
            rememberButton = "Nh\u1edb";
            acceptButton = "\u0110\u1ed3ng \u00fd";
            cancelButton = "H\u1ee7y";
            selectButton = "Ch\u1ecdn";
            enterButton = "\u0110i v\u00e0o";
            openLinkButton = "M\u1edf link";
            newCharacterButton = "T\u1ea1o m\u1edbi";
            backButton = "\u0110\u00f3ng";
            killButton = "Ti\u00eau di\u1ec7t";
            // killButton and killBossButton are separate fields so that the two actions can carry
            // different wording in each language.
            killBossButton = "B\u1eaft t\u00e0 th\u00fa";

            // Currency & Status
            goldLabel = "v\u00e0ng";
            // goldLabel and gemLabel are lowercase in both branches so they can follow a number
            // inside a sentence, for example 500 followed by a space and goldLabel.
            gemLabel = "ng\u1ecdc";
            // The trailing space lets the point value follow directly. In English, adding 12 gives
            // "You PK point is 12".
            pkPointPrefix = "\u0110i\u1ec3m hi\u1ebfu chi\u1ebfn c\u1ee7a b\u1ea1n hi\u1ec7n t\u1ea1i l\u00e0 ";
            // This piece begins with a space, so it goes after a player name. For example, "Bob"
            // followed by the English value reads "Bob attacks you".
            attacksYouSuffix = " b\u1eaft \u0111\u1ea7u c\u1eebu s\u00e1t b\u1ea1n";
            notEnoughKiMsg = "Kh\u00f4ng \u0111\u1ee7 KI \u0111\u1ec3 s\u1eed d\u1ee5ng";
            // Unlike learntPrefix on the next line, receivedMsg has no trailing space. Anything
            // appended needs its own leading space, for example " 10 gold".
            receivedMsg = "B\u1ea1n nh\u1eadn \u0111\u01b0\u1ee3c";
            // The trailing space lets a skill name follow directly.
            learntPrefix = "B\u1ea1n h\u1ecdc \u0111\u01b0\u1ee3c ";

            // Social & Settings
            friendLabel = "B\u1ea1n b\u00e8";
            noFriendMsg = "Kh\u00f4ng c\u00f3 b\u1ea1n b\u00e8";
            worldChatLabel = "Chat th\u1ebf gi\u1edbi";
            highLabel = "Cao";
            mediumLabel = "V\u1eeba";
            lowLabel = "Th\u1ea5p";
            // The two resolution labels carry their device hint in parentheses inside the same
            // string, so one field is all that needs changing.
            increaseResolutionLabel = "T\u0103ng \u0111\u1ed3 h\u1ecda (cho m\u00e1y m\u1ea1nh)";
            decreaseResolutionLabel = "Gi\u1ea3m \u0111\u1ed3 h\u1ecda (cho m\u00e1y y\u1ebfu)";

            // Inventory & Items
            chestLabel = "R\u01b0\u01a1ng \u0111\u1ed3";
            // Each tab caption is a pair of row texts. The English branch often leaves the second
            // row empty, which gives a one-row caption while keeping the array length at two.
            chestTabs = new String[]{"R\u01b0\u01a1ng", "\u0110\u1ed3"};
            inventoryTabs = new String[]{"H\u00e0nh", "Trang"};
            combineTabs = new String[]{"K\u1ebft", "h\u1ee3p"};
            mapTabs = new String[]{"B\u1ea3n", "\u0111\u1ed3"};
            giveItemTabs = new String[]{"Item", "cho"};
            receiveItemTabs = new String[]{"Item", "nh\u1eadn"};
            zoneTabs = new String[]{"Khu", "V\u1ef1c"};
            zoneLabel = "Khu v\u1ef1c";
            mapLabel = "B\u1ea3n \u0111\u1ed3";
            receiveItemLabel = "Item nh\u1eadn";
            giveLabel = "Cho";
            receiveLabel = "Nh\u1eadn";
            noMapMsg = "Ch\u01b0a c\u00f3 b\u1ea3n \u0111\u1ed3 cho khu v\u1ef1c n\u00e0y";
            mapQuestHint = "H\u00e3y \u0111\u1ebfn v\u1ecb tr\u00ed ch\u1edbp nh\u00e1y tr\u00ean b\u1ea3n \u0111\u1ed3 \u0111\u1ec3 l\u00e0m nhi\u1ec7m v\u1ee5";
            // The race notes end with a newline, so whatever follows them starts on its own line.
            earthOnlyNote = "D\u00e0nh cho ng\u01b0\u1eddi Tr\u00e1i \u0110\u1ea5t\n";
            namekianOnlyNote = "D\u00e0nh cho ng\u01b0\u1eddi Nam\u1ebfc\n";
            saiyanOnlyNote = "D\u00e0nh cho ng\u01b0\u1eddi Sayda\n";
            expireLabel = "H\u1ea1n d\u00f9ng";
            powerRequiredLabel = "S\u1ee9c m\u1ea1nh y\u00eau c\u1ea7u";
            yourPowerLabel = "S\u1ee9c m\u1ea1nh c\u1ee7a b\u1ea1n";
            usedLabel = "\u0110\u00e3 d\u00f9ng";
            placeLabel = "\u00f4";
            foreverLabel = "v\u0129nh vi\u1ec5n";
            upgradeButton = "N\u00e2ng c\u1ea5p";
            upgradingLabel = "\u0110ang n\u00e2ng c\u1ea5p";
            // The shortcut caption uses two rows; the following label adds a slot number after its
            // trailing space.
            addShortcutLabel = "G\u00e1n \u00f4\nph\u00edm t\u1eaft";
            // The trailing space after the second row lets a slot number complete that row. In
            // English, adding 3 gives "Into" on the first row and "place 3" on the second.
            intoPlaceLabel = "V\u00e0o \u00f4\nth\u1ee9 ";
            moveToChestShort = "C\u1ea5t v\u00e0o\nr\u01b0\u01a1ng";
            // moveToChestShort splits over two rows while moveToChestLabel stays on one, so each
            // layout can pick the form that fits. In the English branch the two fields hold
            // identical text.
            moveToChestLabel = "C\u1ea5t v\u00e0o r\u01b0\u01a1ng";

            // Actions
            chatLabel = "N\u00f3i chuy\u1ec7n";
            missLabel = "H\u1ee5t";
            donateLabel = "Cho";
            receiveShortLabel = "Nh\u1eadn";
            pressTwiceLabel = "Nh\u1ea5n 2 l\u1ea7n";
            canHarvestLabel = "C\u00f3 th\u1ec3 thu ho\u1ea1ch";
            // The prompt ends with an open parenthesis, so the text appended after it has to close
            // it. In English, adding "10" and ")" gives "Press Y to accept (10)".
            pressYPrompt = "Nh\u1ea5n Y \u0111\u1ec3 \u0111\u1ed3ng \u00fd (";
            // This is the same pattern as the line above, for keypads that confirm with the # key
            // instead of Y.
            pressHashPrompt = "Nh\u1ea5n # \u0111\u1ec3 \u0111\u1ed3ng \u00fd (";
            restartGameMsg = "Xin kh\u1edfi \u0111\u1ed9ng l\u1ea1i game";

            // Player Status
            onlineLabel = "\u0110ang online";
            offlineLabel = "\u0110ang offline";
            makeFriendLabel = "K\u1ebft b\u1ea1n";
            chatPlayerLabel = "Chat player";
            chatWithLabel = "Chat v\u1edbi";
            clanPointLabel = "\u0110i\u1ec3m bang";
            giveBeanLabel = "Cho \u0111\u1eadu";
            receiveBeanLabel = "Nh\u1eadn \u0111\u1eadu";
            requestBeanLabel = "Xin \u0111\u1eadu";
            // The suffix begins with a space and goes after a count. In English, 3 followed by
            // this suffix gives "3 time"; the suffix does not change with the count.
            timeSuffix = " l\u1ea7n";
            receivedLabel = "\u0110\u00e3 nh\u1eadn";

            // Player Info
            powerLabel = "S\u1ee9c m\u1ea1nh";
            joinDateLabel = "Ng\u00e0y gia nh\u1eadp";
            clanLeaderLabel = "Bang ch\u1ee7";
            clanCoLeaderLabel = "Ph\u00f3 bang";
            powerPointsLabel = "\u0110i\u1ec3m s\u1ee9c m\u1ea1nh";
            memberLabel = "Th\u00e0nh vi\u00ean";

            // Clan Management
            memberTabs = new String[]{"Th\u00e0nh", "vi\u00ean"};
            chatClanTabs = new String[]{"Chat", "bang"};
            leaveClanTabs = new String[]{"R\u1eddi", "bang"};
            createClanTabs = new String[]{"L\u1eadp", "bang"};
            findClanTabs = new String[]{"T\u00ecm", "bang"};
            sloganTabs = new String[]{"Kh\u1ea9u", "hi\u1ec7u"};
            iconTabs = new String[]{"Bi\u1ec3u", "t\u01b0\u1ee3ng"};
            requestBeanTabs = new String[]{"Xin", "\u0111\u1eadu"};
            levelLabel = "C\u1ea5p";
            // This branch ends the clan-birthday label with a colon and a space, but the English
            // value has neither. Any value shown after it is spaced differently in each language.
            clanBirthdayLabel = "Ng\u00e0y th\u00e0nh l\u1eadp: ";
            clanListLabel = "Danh s\u00e1ch bang";
            notInClanLabel = "Ch\u01b0a v\u00e0o bang";
            // Each fragment after the first begins with a space, so joining all five in order
            // gives one paragraph. In English the joined text starts "You are the only one member
            // of this clan. Someone may request to join.", and the last two fragments finish the
            // final sentence.
            clanMemberMsgs = new String[]{"Hi\u1ec7n t\u1ea1i bang ch\u1ec9 c\u00f3", " 1 th\u00e0nh vi\u00ean l\u00e0 b\u1ea1n.", " Xin ch\u1edd c\u00f3 ng\u01b0\u1eddi xin v\u00e0o.", " B\u1ea1n c\u00f3 th\u1ec3 ch\u1ecdn v\u00e0o nh\u00e2n v\u1eadt", " kh\u00e1c \u0111\u1ec3 m\u1eddi h\u1ecd v\u00e0o bang"};
            enterClanNameLabel = "Nh\u1eadp t\u00ean bang";
            clanNameLabel = "T\u00ean bang";
            clanChatLabel = "Chat bang";
            enterClanNameToCreate = "Nh\u1eadp t\u00ean bang c\u1ea7n t\u1ea1o";
            enterClanSloganLabel = "Nh\u1eadp kh\u1ea9u hi\u1ec7u bang";
            // The trailing space lets the clan name follow directly. In English the question text
            // itself carries no question mark.
            joinClanQuestion = "B\u1ea1n c\u00f3 mu\u1ed1n xin v\u00e0o bang ";
            selectClanIconLabel = "Ch\u1ecdn bi\u1ec3u t\u01b0\u1ee3ng bang";
            // The multi-row clan action captions use a newline to fit menu buttons. The English
            // branch breaks these same captions at different words.
            requestJoinClanLabel = "Xin v\u00e0o\nbang";
            viewClanMemberLabel = "Xem th\u00e0nh\nvi\u00ean";
            orderCoLeaderLabel = "Phong\nph\u00f3 bang";
            orderLeaderLabel = "Phong\nch\u1ee7 bang";
            dismissLabel = "C\u1eaft ch\u1ee9c";
            kickMemberLabel = "Lo\u1ea1i th\u00e0nh vi\u00ean";
            enterClanNamePrompt = "B\u1ea1n h\u00e3y nh\u1eadp t\u00ean bang";
            enterClanSloganPrompt = "B\u1ea1n h\u00e3y nh\u1eadp kh\u1ea9u hi\u1ec7u bang";
            cannotFindClanMsg = "Kh\u00f4ng t\u00ecm th\u1ea5y bang";
            agoLabel = "tr\u01b0\u1edbc";
            findingClanMsg = "\u0110ang t\u00ecm bang";

            // Trading
            tradeLabel = "Giao d\u1ecbch";
            // notLockedSuffix and lockedSuffix begin with a space and follow a player name. The
            // transaction messages on the neighbouring lines are standalone versions that need no
            // name.
            notLockedSuffix = " ch\u01b0a kh\u00f3a giao d\u1ecbch";
            transactionNotLockedMsg = "Ch\u01b0a kh\u00f3a giao d\u1ecbch";
            lockedSuffix = " \u0111\u00e3 kh\u00f3a giao d\u1ecbch";
            transactionLockedMsg = "\u0110\u00e3 kh\u00f3a giao d\u1ecbch";
            lockTransactionLabel = "Kh\u00f3a giao d\u1ecbch";
            waitOpponentLockMsg = "Ch\u1edd \u0111\u1ed1i th\u1ee7 kh\u00f3a";
            // The quoted word inside this message matches doneLabel on the next line, in both
            // branches. Renaming the button means editing this sentence as well.
            pressDoneMsg = "Nh\u1ea5t n\u00fat 'Xong'";
            doneLabel = "Xong";
            opponentLabel = "\u0110\u1ed1i ph\u01b0\u01a1ng";
            youLabel = "B\u1ea1n";
            lockLabel = "Kh\u00f3a";
            transactionAmountLabel = "S\u1ed1 ti\u1ec1n giao d\u1ecbch";
            getOutLabel = "L\u1ea5y ra";
            moveOutLabel = "B\u1ecf ra";
            saleLabel = "B\u00e1n";
            enterMoneyTradeMsg = "Nh\u1eadp s\u1ed1 ti\u1ec1n mu\u1ed1n giao d\u1ecbch";
            enterMoneyLabel = "Nh\u1eadp s\u1ed1 ti\u1ec1n";
            // The retry messages end without a value slot, so they can be shown as they are after
            // a rejected entry.
            wrongAmountMsg = "Nh\u1eadp sai s\u1ed1 ti\u1ec1n, vui l\u00f2ng nh\u1eadp l\u1ea1i";
            notEnoughMoneyMsg = "B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n, vui l\u00f2ng nh\u1eadp l\u1ea1i";
            enterQuantityTradeMsg = "Nh\u1eadp s\u1ed1 l\u01b0\u1ee3ng mu\u1ed1n giao d\u1ecbch";
            enterQuantityLabel = "Nh\u1eadp s\u1ed1 l\u01b0\u1ee3ng";
            wrongQuantityMsg = "Nh\u1eadp sai s\u1ed1 l\u01b0\u1ee3ng, vui l\u00f2ng nh\u1eadp l\u1ea1i";
            alreadyHaveItemMsg = "\u0110\u00e3 c\u00f3 v\u1eadt ph\u1ea9m n\u00e0y";
            unlockBeforeTradeMsg = "Vui l\u00f2ng m\u1edf kh\u00f3a tr\u01b0\u1edbc khi s\u1eed d\u1ee5ng v\u1eadt ph\u1ea9m \u0111\u1ec3 giao d\u1ecbch";

            // Items & Shop
            baseLabel = "g\u1ed1c";
            needLower = "c\u1ea7n";
            needLabel = "C\u1ea7n";
            freeLabel = "Mi\u1ec5n ph\u00ed";
            selectItemLabel = "Ch\u1ecdn v\u1eadt ph\u1ea9m";
            randomLabel = "B\u1ea5t k\u00ec";
            helloMsg = "Xin ch\u00e0o!";
            buyQuestion = "C\u1eadu mu\u1ed1n mua g\u00ec?";
            learnQuestion = "Con mu\u1ed1n h\u1ecdc g\u00ec?";
            tradeConfirmMsg = "B\u1ea1n c\u00f3 ch\u1eafc mu\u1ed1n giao d\u1ecbch v\u1edbi nh\u1eefng v\u1eadt ph\u1ea9m tr\u00ean kh\u00f4ng ?";
            learnWithLabel = "H\u1ecdc v\u1edbi";
            buyWithLabel = "Mua b\u1eb1ng";
            dyingActionMsg = "Kh\u00f4ng th\u1ec3 th\u1ef1c hi\u1ec7n khi \u0111ang ki\u1ec7t s\u1ee9c";
            // These captions spread over three rows, one for each newline plus one.
            useForCombineLabel = "S\u1eed d\u1ee5ng\n\u0111\u1ec3\nk\u1ebft h\u1ee3p";
            useForTradeLabel = "S\u1eed d\u1ee5ng\n\u0111\u1ec3\ngiao d\u1ecbch";
            worldChatGemMsg = "B\u1ea1n kh\u00f4ng \u0111\u1ee7 l\u01b0\u1ee3ng \u0111\u1ec3 chat k\u00eanh th\u1ebf gi\u1edbi";
            // The world-chat cost is written into the label text. It is not taken from any numeric
            // field, so a price change needs both branches edited.
            worldChatCostLabel = "Chat k\u00eanh th\u1ebf gi\u1edbi (5 l\u01b0\u1ee3ng)";
            // The leading space lets this piece follow a player name. In English, "Bob" followed
            // by this value gives "Bob want to trade with you, do you accept?".
            tradeRequestSuffix = " mu\u1ed1n giao d\u1ecbch v\u1edbi b\u1ea1n, b\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd kh\u00f4ng ?";

            // Skills & Character
            upgradeJustMsgPrefix = "B\u1ea1n v\u1eeba n\u00e2ng c\u1ea5p ";
            // Prefix, item name, separator and level join into one sentence. In English, "You have
            // just upgrade ", "X", " to " and 2 give "You have just upgrade X to 2".
            upgradeToSeparator = " sang c\u1ea5p ";
            potentialPtsLabel = "ti\u1ec1m n\u0103ng \u0111\u1ec3 h\u1ecdc";
            potentialPointsLabel = "\u0110i\u1ec3m ti\u1ec1m n\u0103ng";
            achievementPointLabel = "\u0110i\u1ec3m th\u00e0nh t\u00edch";
            increaseLower = "t\u0103ng";
            increaseLabel = "T\u0103ng";
            // This prefix and practiceMoreMsg on the next line wrap two numbers. In English, "You
            // only have " plus 3 plus the practice text plus 5 gives "You only have 3 potential
            // pts. Let's practice more to earn 5".
            onlyHaveMsgPrefix = "B\u1ea1n ch\u1ec9 c\u00f3 ";
            practiceMoreMsg = " \u0111i\u1ec3m ti\u1ec1m n\u0103ng. H\u00e3y luy\u1ec7n t\u1eadp th\u00eam \u0111\u1ec3 c\u00f3 \u0111\u1ee7 ";
            // useSpendPrefix and addToPrefix wrap two numbers, and one of the question suffixes
            // below closes the sentence. In English, 100 and 20 with the HP suffix give "Do you
            // want to use 100 potential pts to add 20 for HP?".
            useSpendPrefix = "B\u1ea1n c\u00f3 mu\u1ed1n d\u00f9ng ";
            addToPrefix = " ti\u1ec1m n\u0103ng \u0111\u1ec3 t\u0103ng v\u00e0o ";
            // The five question suffixes each begin with a space and end the sentence, one for
            // each stat that can be raised.
            hpQuestionSuffix = " HP kh\u00f4ng?";
            kiQuestionSuffix = " KI kh\u00f4ng?";
            attackQuestionSuffix = " s\u1ee9c \u0111\u00e1nh kh\u00f4ng?";
            armorQuestionSuffix = " gi\u00e1p kh\u00f4ng?";
            criticalQuestionSuffix = " ch\u00ed m\u1ea1ng kh\u00f4ng?";
            // whenHavePrefix, a number and upgradeFreeSuffix form one clause. learnRecipesMsg
            // starts with its own full stop, so the clause placed before it must not end with
            // punctuation.
            whenHavePrefix = "Khi c\u00f3 ";
            upgradeFreeSuffix = " ti\u1ec1m n\u0103ng, b\u1ea1n s\u1ebd \u0111\u01b0\u1ee3c n\u00e2ng c\u1ea5p mi\u1ec5n ph\u00ed ";
            learnRecipesMsg = ". Ngo\u00e0i ra b\u1ea1n c\u00f3 th\u1ec3 mua B\u00ed K\u00edp t\u1eeb Ur\u00f4n \u0111\u1ec3 h\u1ecdc nhanh";
            hpLabel = "HP";
            kiLabel = "KI";
            attackLabel = "S\u1ee9c \u0111\u00e1nh";
            armorLabel = "Gi\u00e1p";
            vitalityLabel = "Th\u1ec3 l\u1ef1c";
            criticalLabel = "Ch\u00ed m\u1ea1ng";
            levelLabelSkill = "C\u1ea5p \u0111\u1ed9";
            // The colon and trailing space let the KI cost follow on the same line, for example
            // "KI consume: 15" in English.
            kiConsumeLabel = "KI ti\u00eau hao: ";
            speedLabel = "T\u1ed1c \u0111\u1ed9";
            // millisecondLabel is a bare unit word with no leading space, so a number placed
            // before it needs its own separator.
            millisecondLabel = "miligi\u00e2y";
            maxLevelMsg = "\u0110\u00e3 \u0111\u1ea1t c\u1ea5p t\u1ed1i \u0111a";
            // The trailing space lets an amount follow. potentialLabel, set two lines down, can
            // then name the unit, for example "Next level required 500 potential" in English.
            nextLevelRequiredPrefix = "C\u1ea5p k\u1ebf c\u1ea7n ";
            potentialLabel = "ti\u1ec1m n\u0103ng";
            notLearntLabel = "Ch\u01b0a h\u1ecdc";
            requireLabel = "\u0110\u1ec3 h\u1ecdc c\u1ea7n ";
            learnLabel = "H\u1ecdc";
            // The gain amounts are fixed numbers inside the text. Changing a game value means
            // editing these strings in both branches.
            gainHpText = "\u0111\u1ec3 t\u0103ng 20 HP g\u1ed1c";
            gainMpText = "\u0111\u1ec3 t\u0103ng 20 MP g\u1ed1c";
            gainPowerText = "\u0111\u1ec3 t\u0103ng 1 s\u1ee9c m\u1ea1nh g\u1ed1c";

            // Characters
            charNamesTable = new String[][]{{"Gohan", "Krillin", "Yamcha"}, {"\u1ed0c ti\u00eau", "Pocollo", "Kami"}, {"Ca\u0111ic", "Ra\u0111ic", "Kakalot"}};
            // beanFullMsg is a complete sentence with no slot for an inserted value.
            beanFullMsg = "HP v\u00e0 KI \u0111\u00e3 \u0111\u1ea7y, kh\u00f4ng c\u1ea7n d\u00f9ng \u0111\u1eadu th\u1ea7n";

            // Quests
            questPlaceLabel = "\u0110\u1ecba \u0111i\u1ec3m nhi\u1ec7m v\u1ee5";
            noQuestMsg = "Kh\u00f4ng c\u00f3 nhi\u1ec7m v\u1ee5";
            // The trailing space lets the reward amount and its unit follow directly.
            completeRewardPrefix = "Ho\u00e0n th\u00e0nh, th\u01b0\u1edfng ";
            achievementQuestLabel = "Nhi\u1ec7m v\u1ee5 th\u00e0nh t\u00edch";

            // Navigation & Misc
            equipmentLabel = "Trang b\u1ecb";
            whatToDoMsg = "B\u1ea1n mu\u1ed1n l\u00e0m g\u00ec";
            // selectLabel1 and selectLabel2 hold the same text in both branches. They are kept as
            // separate fields so that two screens can differ later.
            selectLabel1 = "Ch\u1ecdn";
            selectLabel2 = "Ch\u1ecdn";
            selectDestinationMsg = "Ch\u1ecdn n\u01a1i mu\u1ed1n \u0111\u1ebfn";
            // The disable and enable messages form a pair for one toggle. Both must be updated
            // together so the two states stay worded alike.
            disableWorldChannelMsg = "Ch\u1ecdn \u0111\u1ec3 \u1ea9n chat th\u1ebf gi\u1edbi";
            enableWorldChannelMsg = "Ch\u1ecdn \u0111\u1ec3 hi\u1ec7n chat th\u1ebf gi\u1edbi";
            // This break stops case 0 from falling through into case 1. Without it, every
            // Vietnamese assignment would be overwritten by the English one straight after.
            break;

        // This branch assigns the English text in place of the strings set by case 0.
        case 1:     // English
            // The English logo file replaces the image set by case 0. Both paths sit under the
            // same resource folder.
            Logo.image = main.AppCanvas.loadImage("/hd/logoE.png");

            selectServerLabel = "Select server";
            rankLabel = "Rank";
            activePointLabel = "Active point";

            // Registration & Connection
            registering = "Registering";
            msgSentWait = "Sent message, please wait for confirmed message.";
            msgSendFailedRestart = "Message can not be delivered. Please check your account and restart game.";
            msgDelivered = "Message delivered";
            msgCannotSend = "Can not send message";
            msgPredictionSuccess = "Congratulation, you have just send predicted message successfully.";
            msgSendFailed = "Message sending failed.";

            // Password & Authentication
            passwordLengthError = "Password must be 6 characters length.";
            privatePasswordNumericHint = "Enter number for private password only.";
            enterPrivatePassword = "Enter private password";
            changeAccount = "Change account";
            soundLabel = "Sound";
            accountServerPrompt1 = "Did you already play and own a Dragon Ball Online's account at server ";
            accountServerPrompt2 = " before ?";
            emailOrPhoneRequired = "You didn't enter you email or phone number.";
            passwordRequired = "You didn't enter password";
            accountNameTooShort = "Account name must be longer than 5 character";
            phoneInvalid = "Phone number is invalid. Please enter like these following form: 0912345678 or 84918765432";
            emailInvalid = "Email is invalid. Please enter like these following form: yournamehere@yahoo.com or yournamehere@gmail.com";

            // Main Menu & Navigation
            registerNewAccount = "Register\nnew\naccount";
            selectServerButton = "Select\nserver";
            forgetPasswordButton = "Forget\npassword";
            passwordLabel = "Password";
            String[] noAccountMsgLines = {"Didn't have account? Please", "choose register menu."};
            messageTitle = "Message";
            // The second title row is empty here, so the two-row title shows a single word while
            // keeping the array length at two.
            messageTitles = new String[]{"Message", ""};
            noMessage = "No message";
            cancelAccountProtectionPrompt = "Do you want to cancel account protection function ?";
            recoverAccountHint = "Please check your account information carefully to recover account, in case forgot password\n";
            phoneNumberLabel = "Phone number";
            emailLabel = "Email";
            accLabel = "Acc";
            pwdLabel = "Pwd";
            recoverPasswordUrlText = "To recover password, please visit website http://www.game.example/matkhau";

            // Character & Account Labels
            dragonBallTitle = "Dragon Ball";
            characterLabel = "Character";
            accountLabel = "Account";
            accountServerLabel = "Account server";

            // Character Creation
            noCharacterName = "You didn't enter character name";
            characterNameTooShort = "Character name can not too short";
            characterNameTooLong = "Character name can not longer than 15 characters";
            characterNeedRename = "Character need to change name";
            characterNameLabel = "Character name";

            // UI Buttons
            loginButton = "Log in";
            loginShortButton = "Log in";
            registerButton = "Register";
            pleaseWait = "Please wait";
            connecting = "Connecting";
            // This English value keeps the same escaped prefix that the Vietnamese branch uses,
            // then a slash and the English word, so the loading text shows both languages. Its
            // trailing space still takes a progress value.
            downloading = "\u0110ang t\u1ea3i/Downloading ";
            errorRestart = "Error! please restart game.";
            connectionLost = "Lost connection ";
            cannotConnect = "Can not connect, please check your GPRS/3G/Wifi connection.";
            changeZone = "Change zone";
            selectZone = "Select zone";
            websiteForum = "Website / forum";
            serverLabel = "Server";
            planetLabel = "Planet";

            // Character Info & Attributes
            String[] charMenuLabels = {"Inventory", "Skill", "Potential", "Info", "Equipment"};
            // Index 0 stays an empty prefix, as in the other branch. Indexes 1 and 2 end with a
            // colon and a space for the value that follows.
            charInfoLabels = new String[]{"", "People: ", "Hair: "};
            // Three names are set here against four in case 0, so under this language the array
            // has length 3.
            planetNames = new String[]{"Earth", "Namekian", "Saiyan"};

            // Main Game Menu
            challengeMenuOptions = new String[]{"Challenge", "Practice", "PK", "Add friend", "Invite clan", "Recover", "Information", "Private chat", "Invite to clan", "Block invite to clan"};
            // A long word is split with a hyphen across the two rows, for example "Inven-" and
            // "tory". Short words leave the second row empty.
            questTabs = new String[][]{{"Quest", ""}, {"Inven-", "tory"}, {"Skill", ""}, {"Func-", "tion"}};
            clanTabs = new String[][]{{"Quest", ""}, {"Inven-", "tory"}, {"Skill", ""}, {"Clan", ""}, {"Func-", "tion"}};
            // Only three key labels are set here, for Q, W and E, so this array has length 3 while
            // case 0 gives it length 5. The same holds for key7Labels on the next line.
            keyQLabels = new String[]{"Add\nkey Q", "Add\nkey W", "Add\nkey E"};
            key7Labels = new String[]{"Add\nkey 7", "Add\nkey 8", "Add\nkey 9"};
            skillNoPointsMsg = "Your current attack skill didn't add points";
            senzuBeanOutMsg = "Out of Senzu Bean. Come back and harvest more";
            alreadyInZoneMsg = "You are already in this zone";
            // Joining element 0, a name, element 1, a place and element 2 gives a sentence such as
            // "Find A at B to receive quest.". Element 3 is a separate complete message.
            questFindTemplate = new String[]{"Find ", " at ", " to receive quest.", "You now complete all quests of this version, please wait for upcoming version."};
            deathOptions = new String[]{"Exhausted", "Wait", "Return home", "Revive\nnow\n(1 gem)"};

            String[] itemMenuTabs = {"Map", "Quest", "Clan"};
            // Thirteen tips, matching the count set in case 0, so an index chosen for one language
            // also fits the other.
            itemDescriptions = new String[]{
                "Senzu Bean is used for recovering HP and KI immediately",
                "You can only keep 10 Senzu Beans belong with you. If you want to have more, ask from your clan's friend",
                "All skills can be learnt free at Kame-Sennin, when you have enough potential points",
                "You can not fly or use skill if out of KI",
                "Attack monsters with your clan's friend will bring more potential points than training alone",
                "Training with your friends at appropriate zone will brought more potential points than attack monsters",
                "When upgraded, Senzu Bean will recover more HP and KI",
                "Login daily to get free Gem",
                "Chicken drumsticks will recover 100% HP and KI. Tomato recover 100% KI. Carrot recover 100% HP",
                "Senzu Bean tree will ripe after a period, even though you are offline",
                "If you don't login in 3 days, you power will decrease because of your laziness",
                "Your strength will decrease when attack monster, but it will increase when you stop",
                "Out of Gem? Go find NPC Bora"
            };
            classJoinHint = "After join class, you can receive quest from Head Master";

            // Payment
            serialNumberLabel = "Serial number";
            cardCodeLabel = "Card's code";
            cardTypesLabel = "Pay Vina,Mobi,Viettel,VTC,Gate,Carrot card";
            payCardButton = "Pay card";
            enterSerialMsg = "Please enter serial number";
            enterCardCodeMsg = "Please enter card's code";
            billUnit = "bil";
            milUnit = "mil";

            // Common UI
            menuButton = "Menu";
            closeButton = "Close";
            clearButton = "Clear";
            continueButton = "Continue";
            useButton = "Use";
            yesButton = "Yes";
            noButton = "No";
            exitButton = "Exit";
            chatButton = "Chat";
            okButton = "OK";
            retryButton = "Retry";
            uncheckButton = "Uncheck";
            rememberButton = "Remember";
            acceptButton = "Accept";
            cancelButton = "Cancel";
            selectButton = "Select";
            enterButton = "Enter";
            openLinkButton = "Open link";
            newCharacterButton = "New character";
            backButton = "Back";
            killButton = "Kill";
            killBossButton = "Kill boss";

            // Currency & Status
            goldLabel = "gold";
            gemLabel = "gem";
            // Adding 12 after the trailing space gives "You PK point is 12".
            pkPointPrefix = "You PK point is ";
            attacksYouSuffix = " attacks you";
            notEnoughKiMsg = "Not enough KI to use";
            receivedMsg = "You have received";
            learntPrefix = "You have learnt ";

            // Social & Settings
            friendLabel = "Friend";
            noFriendMsg = "No friend";
            worldChatLabel = "World chat";
            highLabel = "High";
            mediumLabel = "Medium";
            lowLabel = "Low";
            increaseResolutionLabel = "Increase resolution (strong devices)";
            decreaseResolutionLabel = "Decrease resolution (weak devices)";

            // Inventory & Items
            chestLabel = "Chest";
            // The second row is empty, so this tab shows one row of text while the array keeps its
            // two entries.
            chestTabs = new String[]{"Chest", ""};
            inventoryTabs = new String[]{"Inven-", "tory"};
            combineTabs = new String[]{"Combine", ""};
            mapTabs = new String[]{"Map", ""};
            giveItemTabs = new String[]{"Give", "item"};
            receiveItemTabs = new String[]{"Receive", "item"};
            zoneTabs = new String[]{"Zone", ""};
            zoneLabel = "Zone";
            mapLabel = "Map";
            receiveItemLabel = "Receive item";
            giveLabel = "Give";
            receiveLabel = "Receive";
            noMapMsg = "Have no map for this area";
            mapQuestHint = "Go to the flashing point on the map for quest";
            earthOnlyNote = "For Earth only\n";
            namekianOnlyNote = "For Namekian Only\n";
            saiyanOnlyNote = "For Saiyan Only\n";
            expireLabel = "Expire";
            powerRequiredLabel = "Power required";
            yourPowerLabel = "Your power";
            usedLabel = "Used";
            placeLabel = "place";
            foreverLabel = "forever";
            upgradeButton = "Upgrade";
            upgradingLabel = "Upgrading";
            addShortcutLabel = "Add\nShort cut";
            intoPlaceLabel = "Into\nplace ";
            moveToChestShort = "Move to chest";
            moveToChestLabel = "Move to chest";

            // Actions
            chatLabel = "Chat";
            missLabel = "Miss";
            donateLabel = "Donate";
            receiveShortLabel = "Receive";
            pressTwiceLabel = "Press twice";
            canHarvestLabel = "Can harvest";
            pressYPrompt = "Press Y to accept (";
            pressHashPrompt = "Press # to accept (";
            restartGameMsg = "Please restart game";

            // Player Status
            onlineLabel = "Online";
            offlineLabel = "Offline";
            makeFriendLabel = "Make friend";
            chatPlayerLabel = "Chat player";
            chatWithLabel = "Chat with";
            clanPointLabel = "Clan's point";
            giveBeanLabel = "Give bean";
            receiveBeanLabel = "Receive bean";
            requestBeanLabel = "Request bean";
            // A count followed by this suffix gives, for example, "2 time"; the suffix does not
            // change with the count.
            timeSuffix = " time";
            receivedLabel = "Received";

            // Player Info
            powerLabel = "Power";
            joinDateLabel = "Join date";
            clanLeaderLabel = "Clan Leader";
            clanCoLeaderLabel = "Clan coleader";
            powerPointsLabel = "Power points";
            memberLabel = "Member";

            // Clan Management
            memberTabs = new String[]{"Member", ""};
            chatClanTabs = new String[]{"Chat", "clan"};
            leaveClanTabs = new String[]{"Leave", "clan"};
            createClanTabs = new String[]{"Create", "clan"};
            findClanTabs = new String[]{"Find", "clan"};
            sloganTabs = new String[]{"Slogan", ""};
            iconTabs = new String[]{"Icon", ""};
            requestBeanTabs = new String[]{"Request", "bean"};
            levelLabel = "Level";
            // This value carries no colon or trailing space, unlike the value set in case 0.
            clanBirthdayLabel = "Clan birthday";
            clanListLabel = "Clan list";
            notInClanLabel = "Not joint clan";
            // The five fragments join in order into one paragraph. Each fragment after the first
            // begins with a space, for example "You are the only one" followed by " member of this
            // clan.".
            clanMemberMsgs = new String[]{"You are the only one", " member of this clan.", " Someone may request to join.", " You can select other players", " to invite them join clan"};
            enterClanNameLabel = "Enter clan's name";
            clanNameLabel = "Clan's name";
            clanChatLabel = "Clan chat";
            enterClanNameToCreate = "Enter clan's name you want to create";
            enterClanSloganLabel = "Enter clan's slogan";
            joinClanQuestion = "Do you want to join clan ";
            selectClanIconLabel = "Select clan's icon";
            requestJoinClanLabel = "Request join\nclan";
            viewClanMemberLabel = "View clan's\nmember";
            orderCoLeaderLabel = "Order\ncoleader";
            orderLeaderLabel = "Order\nleader";
            dismissLabel = "Dismiss";
            kickMemberLabel = "Kick member";
            enterClanNamePrompt = "Please enter clan's name";
            enterClanSloganPrompt = "Please enter clan's slogan";
            cannotFindClanMsg = "Can not find clan";
            agoLabel = "ago";
            findingClanMsg = "Finding clan";

            // Trading
            tradeLabel = "Trade";
            notLockedSuffix = " didn't lock transaction";
            transactionNotLockedMsg = "Transaction is not locked";
            lockedSuffix = " locked transaction";
            transactionLockedMsg = "Transaction is locked";
            lockTransactionLabel = "Lock transaction";
            waitOpponentLockMsg = "Wait opponent to lock transaction";
            // The quoted word must match doneLabel on the next line so the instruction names the
            // real button.
            pressDoneMsg = "Press 'Done'";
            doneLabel = "Done";
            opponentLabel = "Opponent";
            youLabel = "You";
            lockLabel = "Lock";
            transactionAmountLabel = "Transaction amount";
            getOutLabel = "Get out";
            moveOutLabel = "Move out";
            saleLabel = "Sale";
            enterMoneyTradeMsg = "Enter money to trade";
            enterMoneyLabel = "Enter money";
            wrongAmountMsg = "Enter wrong amount, please try again";
            notEnoughMoneyMsg = "Not enough money, please try again";
            enterQuantityTradeMsg = "Enter quantity you want to trade";
            enterQuantityLabel = "Enter quantity";
            wrongQuantityMsg = "Enter wrong quantity, please try again";
            alreadyHaveItemMsg = "You already have this item";
            unlockBeforeTradeMsg = "Please unlock before trade this item";

            // Items & Shop
            baseLabel = "Base";
            needLower = "need";
            needLabel = "Need";
            freeLabel = "Free";
            selectItemLabel = "Select item";
            randomLabel = "Random";
            helloMsg = "Hello!";
            buyQuestion = "What do you want to buy?";
            learnQuestion = "What do you want to lear?";
            tradeConfirmMsg = "Are you sure you want to trade with those items?";
            learnWithLabel = "Learn with";
            buyWithLabel = "Buy with";
            dyingActionMsg = "You can not perform this action when dying";
            useForCombineLabel = "Use\nfor\ncombine";
            useForTradeLabel = "Use\nfor\ntrade";
            worldChatGemMsg = "You don't have enough gem to chat on world channel";
            worldChatCostLabel = "Chat on world channel (5 gems)";
            // The leading space lets a player name go first, for example "Bob want to trade with
            // you, do you accept?".
            tradeRequestSuffix = " want to trade with you, do you accept?";

            // Skills & Character
            upgradeJustMsgPrefix = "You have just upgrade ";
            upgradeToSeparator = " to ";
            potentialPtsLabel = "potential pts";
            potentialPointsLabel = "Potential points";
            achievementPointLabel = "Achievement point";
            increaseLower = "increase";
            increaseLabel = "Increase";
            onlyHaveMsgPrefix = "You only have ";
            // Together with onlyHaveMsgPrefix, 3 and 5 give "You only have 3 potential pts. Let's
            // practice more to earn 5".
            practiceMoreMsg = " potential pts. Let's practice more to earn ";
            useSpendPrefix = "Do you want to use ";
            // With useSpendPrefix, 100, 20 and kiQuestionSuffix this gives "Do you want to use 100
            // potential pts to add 20 for KI?".
            addToPrefix = " potential pts to add ";
            hpQuestionSuffix = " for HP?";
            kiQuestionSuffix = " for KI?";
            attackQuestionSuffix = " for attack?";
            armorQuestionSuffix = " for armor?";
            criticalQuestionSuffix = " for critical?";
            whenHavePrefix = "When you have ";
            upgradeFreeSuffix = " potential points, you can upgrade for free ";
            // The leading full stop ends the clause in front of it, so that clause must be joined
            // here without punctuation of its own.
            learnRecipesMsg = ". Beside that, you can buy recipes at Uron to learn quickly";
            hpLabel = "HP";
            kiLabel = "KI";
            attackLabel = "Attack";
            armorLabel = "Armor";
            vitalityLabel = "Vitality";
            criticalLabel = "Critical";
            levelLabelSkill = "Level";
            kiConsumeLabel = "KI consume: ";
            speedLabel = "Speed";
            millisecondLabel = "millisecond";
            maxLevelMsg = "Maximum level reached";
            nextLevelRequiredPrefix = "Next level required ";
            potentialLabel = "potential";
            notLearntLabel = "Not learnt";
            requireLabel = "Require ";
            learnLabel = "Learn";
            gainHpText = "to gain 20 HP";
            gainMpText = "to gain 20 MP";
            gainPowerText = "to gain 1 power point";

            // Characters
            charNamesTable = new String[][]{{"Gohan", "Krillin", "Yamcha"}, {"Oc Tieu", "Pocollo", "Kami"}, {"Vegeta", "Raditz", "Kakarot"}};
            beanFullMsg = "HP and KI are full, no need to use bean";

            // Quests
            questPlaceLabel = "Quest place";
            noQuestMsg = "You don't have quest";
            completeRewardPrefix = "Complete, reward ";
            achievementQuestLabel = "Achievement quest";

            // Navigation & Misc
            equipmentLabel = "Equipment";
            whatToDoMsg = "What do you want to do";
            selectLabel1 = "Select";
            selectLabel2 = "Select";
            selectDestinationMsg = "Select your destination";
            disableWorldChannelMsg = "Select to disable world channel";
            enableWorldChannelMsg = "Select to enable world channel";
            // This is the last case, and the switch has no default. For any index other than 0 and
            // 1 the method changes only currentLanguage, and all text and the logo keep their
            // previous values.
            break;
        }
    }
}
