# Tables of com.taldavan.user.component.LocalDataAdaptor (database "weijieuser").
# DatabaseHelper runs this script on create and again on every upgrade, one statement per ';'.
CREATE TABLE IF NOT EXISTS area (_id TEXT, parent TEXT, name TEXT, level TEXT, type TEXT, time INTEGER);
CREATE TABLE IF NOT EXISTS search_his (content TEXT, time INTEGER);
CREATE TABLE IF NOT EXISTS category (_id TEXT, name TEXT, parent TEXT, icon TEXT, sort INTEGER, leaf INTEGER, type INTEGER);
