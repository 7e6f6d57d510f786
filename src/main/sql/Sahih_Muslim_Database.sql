-- Builds the bundled database asset "Sahih_Muslim_Database":
--   sqlite3 target/assets/Sahih_Muslim_Database < src/main/sql/Sahih_Muslim_Database.sql
--
-- All hadith texts made here are short PLACEHOLDERS generated from the chapter
-- and hadith number; they are not real hadith texts or translations.
--
-- Column types: Hadith_Number and Bookmarks are declared INTEGER. With INTEGER
-- affinity a quoted comparison (Hadith_Number='5') and a bare one
-- (Hadith_Number=5) both match, and the string values "1"/"0" that the app
-- writes through ContentValues are stored as the integers 1/0, so Bookmarks=1
-- and Bookmarks==1 match them. Cursor.getString() returns "5" / "1" for them,
-- which Integer.parseInt() reads back.

PRAGMA user_version = 1;  -- same as DatabaseManager.DB_VERSION

BEGIN;

DROP TABLE IF EXISTS android_metadata;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

DROP TABLE IF EXISTS Sahih_Hadith;
CREATE TABLE Sahih_Hadith (
    Id INTEGER PRIMARY KEY,
    Chapter_Names TEXT,
    Hadith_Number INTEGER,
    Hadith_Arabic TEXT,
    Hadith_Urdu TEXT,
    Hadith_English TEXT,
    Bookmarks INTEGER
);

-- 54 chapters in order: (chapter index, English name, number of hadiths).
-- Names follow AlarmReciever.chapterNames, counts follow GlobalClass.hadithCounts.
CREATE TEMP TABLE chapter (idx INTEGER PRIMARY KEY, name TEXT, n INTEGER);
INSERT INTO chapter VALUES
 (1,'Faith',296),(2,'Purification',91),(3,'Menstrual Periods',104),
 (4,'Prayers',205),(5,'Masajid and Place of Prayer',240),
 (6,'Salat of Travellers',209),(7,'Friday Prayer',60),(8,'Two Eid Prayers',21),
 (9,'Prayer Seeking Rain',17),(10,'Eclipses',22),(11,'Funerals',88),
 (12,'Zakat',152),(13,'Fasting',159),(14,'Itikaf',8),(15,'Hajj',333),
 (16,'Marriage',91),(17,'Breastfeeding',56),(18,'Divorce',58),(19,'Liaan',19),
 (20,'Manumission',21),(21,'Financial Transcations',89),
 (22,'Musaqa and Muaamalah',111),(23,'Shares of Inheritance',15),(24,'Gifts',24),
 (25,'Wills',21),(26,'Vows',11),(27,'Oaths',55),(28,'Blood Money',38),
 (29,'Legal Punishments',35),(30,'Judicial Decisions',15),
 (31,'Luqta or Lost Property',19),(32,'Jihad and Expeditions',125),
 (33,'Leadership',123),(34,'Hunting and Slaughtering',45),(35,'Sacrifices',33),
 (36,'Drinks',127),(37,'Dressing and Adornment',100),(38,'Manners',36),
 (39,'Greetings',124),(40,'Statements of Manners',13),(41,'Poetry',8),
 (42,'Dreams',20),(43,'Virtues',130),(44,'Virtues of the Companions',188),
 (45,'Piety and Manners',108),(46,'Divine Decree',33),(47,'Knowledge',14),
 (48,'Supplication and Forgiveness',101),(49,'Repentance',49),
 (50,'Attributes of Hypocrites',68),(51,'Paradise and its Delights',73),
 (52,'Tribulations and the Hour',115),(53,'Asceticism',71),
 (54,'Explanation of Quran',34);

-- One topic word per chapter, by chapter index: each word is in about a fifth
-- of the chapters; 'mercy' is in every placeholder text.
CREATE TEMP TABLE topic (k INTEGER PRIMARY KEY, word TEXT);
INSERT INTO topic VALUES (0,'prayer'),(1,'charity'),(2,'patience'),(3,'knowledge'),(4,'family');

WITH RECURSIVE num(x) AS (
    SELECT 1 UNION ALL SELECT x + 1 FROM num WHERE x < (SELECT max(n) FROM chapter)
)
INSERT INTO Sahih_Hadith
    (Chapter_Names, Hadith_Number, Hadith_Arabic, Hadith_Urdu, Hadith_English, Bookmarks)
SELECT c.name,
       num.x,
       'حديث ' || num.x || ' من الباب ' || c.idx || ' (نص تجريبي)',
       'حدیث نمبر ' || num.x || ' ، باب ' || c.idx || ' (عارضی متن)',
       'Hadith ' || num.x || ' of ' || c.name || ' : the Prophet spoke about '
           || t.word || ' and mercy to the people . ( placeholder text )',
       0
FROM chapter c
JOIN num ON num.x <= c.n
JOIN topic t ON t.k = (c.idx - 1) % 5
ORDER BY c.idx, num.x;

DROP TABLE chapter;
DROP TABLE topic;

COMMIT;

VACUUM;
