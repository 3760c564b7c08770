-- STAND-IN for SQL Server: compare strings without regard to case, as SQL Server's default
-- collation does. H2 accepts this only before the first table exists.
SET COLLATION ENGLISH STRENGTH SECONDARY;
