/*
 * Supplies the display names and avatar ids used for bots. A static initializer fills avatarIds
 * with generated ids and loads three comma-separated name lists, each by key through loadNames,
 * which falls back to the inline list when the lookup throws. pickBotNames then picks, on each
 * call, between the offline and the online list according to GameState.isOffline(). All arrays are
 * built once, when the class is first initialized, and are shared by every caller.
 */
package app.game;

import app.game.popup.GameState;

/**
 * Holds only static state, and every array is ready as soon as any member is first touched,
 * because the static initializer finishes before that access completes.
 */
public class BotNames {
    /**
     * Name pool for offline play, loaded from the "botNames" key; it is public and non-final, so a
     * reassignment elsewhere changes what pickBotNames returns.
     */
    public static String[] botNames;
    /**
     * Name pool for online play, loaded from "botNames_online"; entries such as "Pancake Pilot"
     * keep their inner spaces because the split is on commas only.
     */
    public static String[] botNamesOnline;
    /**
     * Loaded from "botNames_top100" in the same way; pickBotNames never returns this array, so it
     * is reached only through the field itself.
     */
    public static String[] botNamesTop100;
    /**
     * Sized at 100 and filled in the static block; this initializer appears before that block, and
     * Java runs static initializers in textual order, so the loop finds an allocated array.
     */
    public static String[] avatarIds = new String[100];

    // Reads the comma-separated list stored under the key, or uses the built-in list if the lookup fails
    public static String[] loadNames(String key, String fallback){
        // Any exception from the lookup or from splitting its result lands in the catch; if the
        // lookup returns null, split throws a NullPointerException and the inline list is used
        // instead.
        try {
            // String.split drops trailing empty strings, so a stored value ending in a comma
            // yields no blank last name, but two commas in a row still yield an empty entry in the
            // middle.
            return i.e.h_2.b.h(key, fallback).split(",");
        } catch (Exception e){
            // The fallback is split the same way, so the inline lists must stay plain
            // comma-separated text, with spaces only where they belong to a name.
            return fallback.split(",");
        }
    }

    static {
        // Produces ids "ava0" through "ava99": index 0 gives "ava0" and index 99 gives "ava99", so
        // changing the array size changes the range.
        for (int i =0; i < avatarIds.length; i++){
            avatarIds[i] = "ava"+i;
        }
        // Each list is loaded separately, so a failed lookup for one key falls back only for that
        // list and leaves the others alone.
        botNames = loadNames("botNames",
            "Maliah,Kimora,Elina,Whitley,Austyn,Keilani,Aiyana,Kailyn,Esperanza,Emmarie,Azaria,Valery,Ingrid,Giavanna,Vada,Taliyah,Jana,Ann,Zora,Novah,Micah,Jayden,Janessa,Waverly,Scout,Sandra,Robin,Naya,Margo,Florence,Ellison,Wendy,Giana,Arden,Jenesis,Violeta,Tinley,Paola,Bellamy,Annalee,Amia,Queen,Ezra,Alisha,Zola,Jaylee,Luella,Joselyn,Hadleigh,Etta,Kaelyn,Annabel,Kenley,Joyce,Egypt,Dani,Zainab,Kataleya,Berkley,Avalyn,Marleigh,Marisol,Kaylin,Heavenly,Celia,Arely,Yamileth,Saniyah,Raquel,Lillianna,Barbara,Karlee,Ariadne,Kaiya,Christine,Ayleen,Nataly,Alora,Adrienne,Perla,Kallie,Dulce,Paulina,Jazlynn,Casey,Aliya,Samira,Patricia,Paloma,Madalynn,India,Alisson,Promise,Gwen,Brynleigh,August,Guadalupe,Emmaline,Bexley,Whitney,Veda,Erica,Adele,Sylvie,Erika,Halle,Kathleen,Kadence,Arlette,Lisa,Kiana,Kamiyah,Elsa,Alyson,Aislinn,Jurnee,Iliana,Mavis,Marissa,Journi,Jaylene,Brittany,Alianna,Zhavia,Harleigh,Estrella,Hailee,Cara,Claudia,Sunny,Ellianna,Alannah,Rosalyn,Rivka,Jewel,Vienna,Treasure,Sky,Karter,Della,Carolyn,Belle,Jaycee,Amaris,Oaklee,Adalee,Kai,Noor,Jaelynn,Kiera,Judith,Dana,Anais,Maxine,Lyanna,Blaire,Zoie,Sariah,Rosalee,Mylah,Emmalynn,Nancy,Holland,Giovanna,Estelle,Ramona,Marianna,Lindsey,Dalary,Selene,Saoirse,Jaelyn,Scarlette,Leanna,Keily,Andi,Tori,Hunter,Azariah,Kenia,Opal,Miah,Nathalie,Isabela,Zaniyah,Rayne,Lailah,Amayah,Raina,Meilani,Kamilah,Natasha,Frankie,Calliope,Aubrielle,Royal,Milena,Amiya,Lilianna,Averi,Louise,Salma,Teresa,Martha,Maleah,Corinne,Belen,Paula,Dior,Ansley,Kaylie,Elisabeth,Braylee,Legacy,Hadlee,Avalynn,Emmeline,Ellis,Novalee,Laylah,Emilee,Deborah,Rylan,Myah,Lexie,Paisleigh,Landry,Tinsley,Aliana,Harmoni,Ellen,Chanel,Amaia,Addisyn,Ryann,Haisley,Keyla,Thalia,Bria,Rhea,Lina,Clare,Aubriella,Lara,Ailani,Penny,Itzayana,Zaria,Tenley,Jayde,Chana,Aya,Milana,Estella,Analia,Amani,Princess,Nala,Clarissa,Malani,Sariyah,Milan,Miley,Malaya,Alena,Jillian,Kori,Simone,Louisa,Madalyn,Hadassah,Mercy,Laney,Hana,Linda,Xiomara,Elora,Annika,Amirah,Amelie,Davina,Ari,Bridget,Crystal,Angie,Noemi,Aniya,Kairi,Anika,Lilyana,Julissa,Aliza,Lea,Zariyah,Faye,Addilynn,Rebekah,Meghan,Yareli,Rayna,Nalani,Jolie,Armani,Joelle,Tatiana,Kinslee,Frida,Cynthia,Elyse,Bonnie,Tiffany,Galilea,Emerie,Briar,Kenna,Clementine,Liv,Kailey,Marina,Mara,Lyra,Palmer,Mikaela,Anya,Livia,Giuliana,Lauryn,Ensley,Yara,Eileen,Brylee,Aileen,Lillie,Zelda,Haylee,Stevie,Romina,Kyleigh,Cassandra,Astrid,Tiana,Alia,Saige,Madisyn,Jessie,Janiyah,Noa,Aurelia,Reina,Lennox,Lacey,Roselyn,Addyson,Pearl,Leyla,Alma,Nola,Braelyn,Aleena,Rosa,Chaya,Ivory,Lylah,Irene,Dallas,Karen,Elaine,Hayley,Elliot,Harlee,Melina,Katalina,Aubrie,Bailee,Karla,Mina,Jazmine,Laurel,Jaylah,Dream,Adley,Rosie,Kelly,Ariya,Alaya,Melany,Jamie,Lilian,Kyra,Reyna,Marilyn,Siena,Monica,Maren,Jazmin,Jaliyah,Anahi,Monroe,Kynlee,Kassidy,Karina,Anne,Emmie,Kimber,Coraline,Cecelia,Zaylee,Amalia,Poppy,Annabella,Savanna,Zahra,Julie,Greta,Dorothy,Sloan,Gloria,Kalani,Janelle,Alaia,Alessia,Rory,Liberty,Jayda,Marie,Priscilla,Itzel,Beatrice,Baylee,Sasha,Ashlyn,Amora,Lorelai,Ashlynn,Ivanna,Maryam,Macy,Henley,Shiloh,Hanna,Allyson,Charley,Madilynn,Skyla,Esme,Mallory,Mae,Aleah,Alanna,Karsyn,Macie,Khaleesi,Mariam,Justice,Angelica,Megan,Everlee,Adelina,Oaklynn,Briana,Virginia,Emmy,Sutton,Remy,Johanna,Elliott,Kaliyah,Colette,Reign,Jemma,Alayah,Michaela,Julieta,Emberly,Wynter,Danna,Meredith,Aisha,Kora,Lilith,Leslie,Kaydence,Edith,Alexia,Meadow,Imani,Collins,Bristol,Alejandra,Leona,Azalea,Holly,Emmalyn,Charli,Jayleen,Renata,Cameron,Celine,Maia,Katelyn,Kara,Malaysia,Maisie,Kendra,Dayana,Hattie,Elianna,Oaklyn,Fernanda,Myra,Sylvia,Matilda,Cadence,Madelynn,Liana,Emely,Kaylani,Carly,Marlee,Bethany,Cataleya,Aylin,Carter,Emelia,April,Abby,Nia,Lorelei,Emory,Amber,Chelsea,Wren,Antonella,Francesca,Cheyenne,Mira,Kamryn,Jazlyn,Avah,Lainey,Hallie,Charleigh,Helena,Elisa,Alondra,Jolene,Rosemary,Kathryn,Sierra,Kayleigh,Aitana,Katie,Leighton,Kylee,Jimena,Frances,Milani,Mckinley,Eve,Celeste,Selah,Christina,Kyla,Zariah,Mabel,Kennedi,Yaretzi,Carmen,Blair,Lennon,Octavia,Annalise,Mikayla,Sabrina,Shelby,Carolina,Anaya,Jenna,Viviana,Erin,Maliyah,Kensley,Tatum,Kelsey,Skye,Averie,Adrianna,Helen,Raven,Nayeli,Dahlia,Regina,Sarai,Nylah,Maddison,Scarlet,Skyler,Bianca,Avianna,Camryn,Alison,Ainsley,Dylan,Braelynn,Jada,Demi,Aviana,Nadia,Serena,Alicia,Winter,Kailani,Oakley,Kaitlyn,Gia,Haley,Willa,Daphne,Danielle,Amari,Elle,Miracle,Kira,Esmeralda,Madeleine,Jordan,Heaven,Ophelia,Gwendolyn,Royalty,Daniella,Amanda,Angel,Miranda,Harlow,Keira,Ryan,Saylor,Remington,Cassidy,Lana,Addilyn,Margot,Veronica,Kenzie,Joy,Felicity,Phoenix,Maci,Heidi,Allie,Luciana,Ariyah,Alani,Kehlani,Jennifer,Fatima,Ariah,Lexi,Gracelynn,Laura,Jacqueline,Brinley,Evelynn,Kiara,Rylie,Maeve,Talia,Gracelyn,Kinley,Makenna,Paris,Madilyn,Raelyn,Paislee,Gabriela,Alessandra,Lyric,Evie,Arielle,Phoebe,Nina,Stephanie,Makenzie,Adelynn,Amira,Magnolia,Kaia,Jessica,Haven,Lilliana,Logan,Annie,Sage,Gabrielle,Brynn,Millie,Miriam,Camilla,Lena,Giselle,Amina,Adelaide,Melissa,Leia,Lucille,Aniyah,Zuri,Maggie,Jane,Nyla,Daleyza,Charlee,Lilah,Mariana,Kate,Ariella,Myla,Alexandria,Juniper,Elsie,Blake,Cali,Evangeline,Amiyah,Destiny,Kali,Thea,Elaina,Kendall,Olive,Aspen,Vivienne,Kamila,Freya,Ruth,Angela,Michelle,Raegan,Hayden,Izabella,Briella,Mckenna,Vera,Samara,Hope,Malia,Zara,Camille,Ada,Blakely,Selena,Delaney,Dakota,Lia,Tessa,River,Jayla,Juliet,June,Adriana,Lola,Leila,Julianna,Alayna,Catalina,Adaline,Angelina,Makayla,Journey,Vanessa,Gemma,Noelle,Alivia,Adelyn,Harley,Lila,Georgia,Fiona,Marley,Payton,Brooklynn,Nicole,Mariah,Sawyer,Ana,Rebecca,Paige,Joanna,Rowan,Brynlee,Ember,Rosalie,Journee,Presley,Amy,Catherine,Mckenzie,Alaina,Brooke,Alana,Summer,Rachel,Mya,Everleigh,Daniela,Jocelyn,Amara,Josie,Gracie,Callie,Ayla,Londyn,Elliana,Sienna,Juliette,Diana,Lucia,Laila,Sloane,London,Alexis,Teagan,Remi,Elise,Harmony,Arabella,Sara,Genevieve,Lauren,Kimberly,Daisy,Trinity,Eloise,Jordyn,Sydney,Morgan,Finley,Parker,Lilly,Aliyah,Reese,Molly,Alina,Valerie,Cecilia,Ariel,Esther,Charlie,Juliana,Alyssa,Kayla,Anastasia,Emersyn,Eden,Ryleigh,Adalyn,Emerson,Valeria,Annabelle,Norah,Isabel,Iris,Melody,Jasmine,Khloe,Andrea,Bailey,Brianna,Eliza,Amaya,Ashley,Lyla,Margaret,Mary,Alexandra,Kylie,Rose,Faith,Taylor,Leilani,Arya,Ximena,Athena,Maria,Raelynn,Natalia,Isabelle,Katherine,Jade,Aubree,Liliana,Adalynn,Reagan,Mackenzie,Melanie,Hadley,Clara,Rylee,Peyton,Madeline,Brielle,Sophie,Kaylee,Vivian,Arianna,Delilah,Julia,Emery,Josephine,Alexa,Lydia,Piper,Sadie,Ivy,Nevaeh,Quinn,Eliana,Isla,Valentina,Gianna,Hailey,Adeline,Autumn,Serenity,Eva,Ruby,Cora,Madelyn,Alice,Gabriella,Allison,Ariana,Sarah,Elena,Aaliyah,Naomi,Kinsley,Willow,Maya,Samantha,Kennedy,Emilia,Genesis,Nova,Caroline,Anna,Everly,Paisley,Lucy,Skylar,Claire,Bella,Brooklyn,Audrey,Savannah,Aurora,Violet,Hazel,Leah,Zoe,Natalie,Stella,Ellie,Aubrey,Addison,Lillian,Hannah,Eleanor,Lily,Nora,Zoey,Riley,Layla,Penelope,Chloe,Grace,Luna,Madison,Victoria,Scarlett,Aria,Camila,Sofia,Avery,Ella,Mila,Elizabeth,Emily,Abigail,Evelyn,Harper,Amelia,Mia,Charlotte,Sophia,Isabella,Ava,Olivia,Emma");
        botNamesOnline = loadNames("botNames_online",
        "SilverOtter17,Quickfoot,Rainmaker88,MossyPebble,TinCanHero,NightOwl204,LuckyClover9,BlueMarble,PixelPuncher,RustyAnchor,StormChaser3,QuietRiver,IronTeapot,CosmicWaffle,Bumblefoot,ZigZag512,CaptainNoodle,FrostyMuffin,HappyTurnip,xXSkyDiverXx,Grumblebee,PuddleJumper6,MightyAcorn,SneakyPenguin,Tumbleweed42,CrimsonKite,WobblyRobot,ToastMaster90,SleepyGecko,BrightSpark,LemonDrop23,MarbleMoose,Snowcap,Pancake Pilot,Dusty Boots,Orbit Jammer,CloudHopper,Velvet Thunder,PaperTiger8,Sunny Sideup,Mango Tango,WildThistle,Stoneskipper,Jellybean71,Fuzzy Logic,Copper Fox,Nimbus99,HotSauce Hal,Breezy,Tornado Tam,Pickle Rickshaw,Waffle Wizard,Moonbeam5,GravelGrinder,Lazy Lynx,QuasarQuinn,Blizzard Bob,TurboTortoise,Marshmallow12,Crispy Cactus,Echo Valley,Thunderpaws,Glimmer,OatmealKing,Static Shock7,CandleWick,Polar Pudding,Sprocket,Wandering Yak,BrassButton,Lagoon Lad,NeonNomad,CrankyCrab,Puffin Patrol,Tidepool,Maple Mauler,DizzyDingo,Sparrowhawk3,Gearhead44,Sundial,Cobble Knight,Velcro Vic,Hazelnut,Drizzle,Bamboo Bandit,Plasma Pete,Ginger Snap,Kettle Corn,Mudskipper,Rattlesnax,Sleet Storm,PumpkinPatch,Ziplock,FeatherFist,Lunar Larry,Quokka Queen,Pinecone88,Dune Buggy,SaltyPretzel,Vortex Vera,Cinder Sam,BeanBagBrawler,Ripple,Turnip Tom,Wildfire Wes,Yodel Yeti,Chestnut,Cheddar Chomper,Hammock Hero,Papaya Pal,Skylark19,Clover Cobra,Frostbite Fran,Radish,Igloo Ian,Meadowlark,Pixel Pirate,Scrambled Egg,Torch Tess,Wombat Wally,Tin Soldier,Gumdrop,Sandstorm6,Kiwi Kicker");
        // Same pattern as the lists above; underscores, dots and digits in these entries are kept
        // as written, since only commas split.
        botNamesTop100 = loadNames("botNames_top100",
        "Pebble_Storm,quack,_XYZ_riverbend,Mr.Noodle.RX,Awake,Bruno_7k,Tangerine,kestrel,PawnStar_,Halcyon,Reflexes,Copperfield,_OwL_Hoot,Glide,MoonPie,TakeThemAll,02NightFox,WooooooN,tundra77,qZ_Ember,Contrarian,Quietus,lemontart,_Owl_Sunny,pkt_mist,Cider_K_3,Radu11,Echo42,Fair_winds,Brioche,frost_nl,PauL,Cloudweaver,GrifFin,TheBolt,Sorrel,Los_Tacos,NorthPlease,hahahahaha,PaLoMo,Kragmor,QX_ZeNiTh,StormGoat,q.r.kid,Macpebble,OSWALD,Micro-Dotty,Qwpl_,Frogly,RX_TYRVEN,_Marbles_,KipSlow,_pnt_hero,Vantri,kolimaru,P45Streams,Lanky_One,Nebula,Mx_Ha,tqr4412,Fernoqua,Holmese,Zuzu_Z,_Tala_,Brenka,Wanderer,Outlander,Cobra_Coil,Stratocrat,Fino_,Mittensy,ThatFeeling_,Oppidum,Branch,cyto,Ramoch,KipLive,Rosa_Nube,_QRs_,_QRs__,pelado,Crash90z,Grimrookie,q71824036,always,Lima_Ostrich,Ushirogeri,Forestland12,Pasta__,LA_GaTiTa_,qweqwe317,__GoodKid__,RUK_StRiKeR,ZPX_Racer,graph,Bribon,Wall_Builder_,Saber,PAMONHEIRO,Quorl");
    }

    /**
     * Returns the shared array itself, not a copy, so a caller that writes into it changes the
     * names every later caller sees; the offline check runs on every call, so the choice follows
     * the current mode.
     */
    static public String[] pickBotNames(){
        return GameState.isOffline() ? botNames : botNamesOnline;
    }
}
