package app.bucket.db
