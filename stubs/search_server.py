"""Stand-in for the search API: python3 search_server.py ARTICLES.json PORT serves it on 127.0.0.1."""
import json, re, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

articles = json.load(open(sys.argv[1]))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = re.findall(r"\w+", parse_qs(url.query).get("q", [""])[0].lower())
        hits = [(-sum(map(words.count, query)), a["id"]) for a in articles for words in [re.findall(r"\w+", a["text"].lower())]
                if query and url.path.endswith(f"/projects/{a['project']}/search") and set(query) <= set(words)]
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({"items": [i for _, i in sorted(hits)]}).encode())


HTTPServer(("127.0.0.1", int(sys.argv[2])), Handler).serve_forever()
